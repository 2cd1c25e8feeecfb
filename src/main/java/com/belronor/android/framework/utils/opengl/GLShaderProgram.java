package com.belronor.android.framework.utils.opengl;

import android.opengl.GLES20;

import com.valdara.android.weather.commons.logging.LoggerProvider;

import java.util.HashMap;
import java.util.Map;

/**
 * The GLShaderProgram represents the simple wrapper above the shader's {@link #mVertexShaderSrc} and
 * {@link #mFragmentShaderSrc} sources.
 */
public class GLShaderProgram
{
    /** Program handler */
    private int mRef;

    /** Simple tag based on simple class name */
    protected final String mTag = getClass().getSimpleName();

    /** Map with uniform names as a key and their representations as a value */
    private final Map<String, GLUniform> mUniforms = new HashMap<>();

    /** Map with attributes name as a key and their locations as a value */
    private final Map<String, Integer> mAttributes = new HashMap<>();

    /** Vertex shader source */
    private final String mVertexShaderSrc;

    /** Fragment shader source */
    private final String mFragmentShaderSrc;

    /**
     * Constructor.
     * 
     * @param vertexShaderSrc - vertex shader source, required
     * @param fragmentShaderSrc - fragment shader source, required
     * @param uniformNames - array with uniform names that should be mapped, required
     * @param attributeNames - array with vertex attributes names that should be mapped, required
     */
    public GLShaderProgram(final String vertexShaderSrc, final String fragmentShaderSrc, final String[] uniformNames, final String[] attributeNames)
    {
        // Sources are only stored here. Compilation waits for init(), which needs a current GL
        // context.
        this.mVertexShaderSrc = vertexShaderSrc;
        this.mFragmentShaderSrc = fragmentShaderSrc;

        for(final String uniformName: uniformNames)
        {
            // Duplicate names collapse into one map entry. Uniforms start with location -1 until
            // init().
            mUniforms.put(uniformName, new GLUniform(uniformName));
        }

        for(final String attributeName: attributeNames)
        {
            // A null location marks "not looked up yet". getVertexAttribute reports it as -1.
            mAttributes.put(attributeName, null);
        }
    }

    /**
     * Initialization method. Should be called with calling of {@link #use()} after opengl context
     * creation and binding.
     */
    public void init()
    {
        // Zero means the program has not been created, so init() runs at most once per instance.
        if(0 == mRef)
        {
            mRef = GLES20.glCreateProgram();

            // create shaders
            final int vertexShaderRef = WSIGLUtils.createVertexShader(mVertexShaderSrc);
            // Both calls throw IllegalArgumentException on an empty source. In that case the
            // program created above stays allocated with mRef non-zero, so a later init() will not
            // retry.
            final int fragmentShaderRef = WSIGLUtils.createFragmentShader(mFragmentShaderSrc);

            // join shaders to program
            GLES20.glAttachShader(mRef, vertexShaderRef);
            GLES20.glAttachShader(mRef, fragmentShaderRef);

            // link shaders via program
            GLES20.glLinkProgram(mRef);

            // glGetError reports API misuse only. A link that fails on shader content sets no GL
            // error, so it is not detected by this check.
            final int status = GLES20.glGetError();
            if(GLES20.GL_NO_ERROR != status)
            {
                LoggerProvider.getLogger().e(
                        mTag,
                        "init :: failed to link shader program; GL error ["
                                + WSIGLUtils.getGlErrorName(status) + "], info log ["
                                + GLES20.glGetProgramInfoLog(mRef) + "]"
                );
            }

            // delete separated shaders as we joined them to program before
            GLES20.glDeleteShader(vertexShaderRef);
            // Deleting the attached shaders only flags them. GL frees them once they are detached,
            // i.e. when the program is deleted.
            GLES20.glDeleteShader(fragmentShaderRef);

            // init uniforms
            for(final GLUniform uniform: mUniforms.values())
            {
                // Locations are valid only after linking. That is why uniforms and attributes are
                // resolved after glLinkProgram.
                uniform.init(mRef);
            }

            // get attrs locations
            for(final Map.Entry<String, Integer> attributeEntry: mAttributes.entrySet())
            {
                // GL returns -1 for names that are absent or optimised out of the shaders.
                attributeEntry.setValue(GLES20.glGetAttribLocation(mRef, attributeEntry.getKey()));
            }
        }
    }

    /**
     * Use the current program.
     */
    public void use()
    {
        if(0 != mRef)
        {
            // The program must be current before glUniform* calls, because those calls target the
            // program in use.
            GLES20.glUseProgram(mRef);

            for(final GLUniform uniform: mUniforms.values())
            {
                // Only values changed since the last upload are sent again.
                uniform.populateOnGPUIfNecessary();
            }
        }
    }

    /**
     * Set value for given uniform name
     * 
     * @param uniformName - uniform name in shaders
     * @param value - value to set
     */
    public void setUniformValue(final String uniformName, final Object value)
    {
        // Names not passed to the constructor are ignored silently.
        final GLUniform uniform = mUniforms.get(uniformName);
        if(uniform != null)
        {
            uniform.setValue(value);
        }
    }

    /**
     * Returns location of vertex attribute or -1 if it was not initialized
     * 
     * @param attributeName - attribute name in shader source
     * @return location of vertex attribute or -1 if it was not initialized
     */
    public int getVertexAttribute(final String attributeName)
    {
        final Integer attributeLocation = mAttributes.get(attributeName);
        // -1 is returned both before init() and when GL found no such attribute.
        return attributeLocation != null ? attributeLocation : -1;
    }

}
