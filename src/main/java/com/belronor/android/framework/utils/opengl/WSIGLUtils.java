package com.belronor.android.framework.utils.opengl;

import android.opengl.GLES20;
import android.text.TextUtils;
import android.util.SparseArray;

import com.valdara.android.weather.commons.logging.LoggerProvider;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Utils for oGL.
 */
public class WSIGLUtils
{

    /** Simple class name */
    private static final String TAG = WSIGLUtils.class.getSimpleName();

    /** Mapping of OpenGL error and its name */
    private static final SparseArray<String> ERROR_CODE_ERROR_NAME_MAPPING = new SparseArray<>();
    /**
     * SparseArray keeps its keys sorted. append() is cheap here because entries are added once at
     * class load.
     */
    static
    {
        ERROR_CODE_ERROR_NAME_MAPPING.append(GLES20.GL_INVALID_ENUM, "GL_INVALID_ENUM");
        ERROR_CODE_ERROR_NAME_MAPPING.append(GLES20.GL_INVALID_VALUE, "GL_INVALID_VALUE");
        ERROR_CODE_ERROR_NAME_MAPPING.append(GLES20.GL_INVALID_OPERATION, "GL_INVALID_OPERATION");
        ERROR_CODE_ERROR_NAME_MAPPING.append(GLES20.GL_INVALID_FRAMEBUFFER_OPERATION, "GL_INVALID_FRAMEBUFFER_OPERATION");
        ERROR_CODE_ERROR_NAME_MAPPING.append(GLES20.GL_OUT_OF_MEMORY, "GL_OUT_OF_MEMORY");
    }

    /** Mapping of OpenGL data type for {@link GLES20#glVertexAttribPointer(int, int, int, boolean,
     *      int, int)} and it's name */
    private static final SparseArray<String> VERTEX_ATTR_ARR_DATA_TYPE_KEY_NAME_MAPPING = new SparseArray<>();
    static
    {
        VERTEX_ATTR_ARR_DATA_TYPE_KEY_NAME_MAPPING.append(GLES20.GL_BYTE, "GL_BYTE");
        VERTEX_ATTR_ARR_DATA_TYPE_KEY_NAME_MAPPING.append(GLES20.GL_UNSIGNED_BYTE, "GL_UNSIGNED_BYTE");
        VERTEX_ATTR_ARR_DATA_TYPE_KEY_NAME_MAPPING.append(GLES20.GL_SHORT, "GL_SHORT");
        VERTEX_ATTR_ARR_DATA_TYPE_KEY_NAME_MAPPING.append(GLES20.GL_UNSIGNED_SHORT, "GL_UNSIGNED_SHORT");
        VERTEX_ATTR_ARR_DATA_TYPE_KEY_NAME_MAPPING.append(GLES20.GL_FIXED, "GL_FIXED");
        VERTEX_ATTR_ARR_DATA_TYPE_KEY_NAME_MAPPING.append(GLES20.GL_FLOAT, "GL_FLOAT");
    }

    /** Mapping of OpenGL buffers type and it's name */
    private static final SparseArray<String> BUFFER_TYPE_KEY_NAME_MAPPING = new SparseArray<>();
    static
    {
        BUFFER_TYPE_KEY_NAME_MAPPING.append(GLES20.GL_ARRAY_BUFFER, "GL_ARRAY_BUFFER");
        BUFFER_TYPE_KEY_NAME_MAPPING.append(GLES20.GL_ELEMENT_ARRAY_BUFFER, "GL_ELEMENT_ARRAY_BUFFER");
    }

    /** Mapping of OpenGL draw hint for {@link GLES20#glBufferData(int, int, java.nio.Buffer, int)} method
     * and it's name */
    private static final SparseArray<String> BUFFER_DRAW_HINT_KEY_NAME_MAPPING = new SparseArray<>();
    static
    {
        BUFFER_DRAW_HINT_KEY_NAME_MAPPING.append(GLES20.GL_STATIC_DRAW, "GL_STATIC_DRAW");
        BUFFER_DRAW_HINT_KEY_NAME_MAPPING.append(GLES20.GL_DYNAMIC_DRAW, "GL_DYNAMIC_DRAW");
        BUFFER_DRAW_HINT_KEY_NAME_MAPPING.append(GLES20.GL_STREAM_DRAW, "GL_STREAM_DRAW");
    }

    /** Mapping of OpenGL min fil for {@link GLES20#GL_TEXTURE_MIN_FILTER} and it's name */
    private static final SparseArray<String> TEXTURE_MIN_MAG_FILTER_KEY_NAME_MAPPING = new SparseArray<>();
    static
    {
        TEXTURE_MIN_MAG_FILTER_KEY_NAME_MAPPING.append(GLES20.GL_NEAREST, "GL_NEAREST");
        TEXTURE_MIN_MAG_FILTER_KEY_NAME_MAPPING.append(GLES20.GL_LINEAR, "GL_LINEAR");
        TEXTURE_MIN_MAG_FILTER_KEY_NAME_MAPPING.append(GLES20.GL_NEAREST_MIPMAP_NEAREST, "GL_NEAREST_MIPMAP_NEAREST");
        TEXTURE_MIN_MAG_FILTER_KEY_NAME_MAPPING.append(GLES20.GL_NEAREST_MIPMAP_LINEAR, "GL_NEAREST_MIPMAP_LINEAR");
        TEXTURE_MIN_MAG_FILTER_KEY_NAME_MAPPING.append(GLES20.GL_LINEAR_MIPMAP_NEAREST, "GL_LINEAR_MIPMAP_NEAREST");
        TEXTURE_MIN_MAG_FILTER_KEY_NAME_MAPPING.append(GLES20.GL_LINEAR_MIPMAP_LINEAR, "GL_LINEAR_MIPMAP_LINEAR");
    }

    /** Mapping of OpenGL texture wraping (TEXTURE_WRAP_S / TEXTURE_WRAP_T) and it's name */
    private static final SparseArray<String> TEXTURE_S_T_PARAMETER_KEY_NAME_MAPPING = new SparseArray<>();
    static
    {
        TEXTURE_S_T_PARAMETER_KEY_NAME_MAPPING.append(GLES20.GL_CLAMP_TO_EDGE, "GL_CLAMP_TO_EDGE");
        TEXTURE_S_T_PARAMETER_KEY_NAME_MAPPING.append(GLES20.GL_MIRRORED_REPEAT, "GL_MIRRORED_REPEAT");
        TEXTURE_S_T_PARAMETER_KEY_NAME_MAPPING.append(GLES20.GL_REPEAT, "GL_REPEAT");
    }

    /** Mapping of OpenGL shader type for {@link GLES20#glCreateShader(int)}
     * method and it's name */
    private static final SparseArray<String> SHADER_TYPE_KEY_NAME_MAPPING = new SparseArray<>();
    static
    {
        SHADER_TYPE_KEY_NAME_MAPPING.append(GLES20.GL_VERTEX_SHADER, "GL_VERTEX_SHADER");
        SHADER_TYPE_KEY_NAME_MAPPING.append(GLES20.GL_FRAGMENT_SHADER, "GL_FRAGMENT_SHADER");
    }

    /**
     * List of gl extensions available by device. Init in {@link #isExtensionSupported(String)}
     * method.
     */
    private static Set<String> EXTENSIONS;

    /**
     * Hidden constructor (utils)
     */
    private WSIGLUtils()
    {
    }

    /**
     * Creation of vertex shader.
     * 
     * @param src shader source, required
     * @return vertex shader reference
     * @throws IllegalArgumentException in case of some problems with initialization parameters
     */
    public static int createVertexShader(final String src)
            throws IllegalArgumentException {
        return createShader(src, GLES20.GL_VERTEX_SHADER);
    }

    /**
     * Creation of fragment shader.
     * 
     * @param src shader source, required
     * @return fragment shader reference
     * @throws IllegalArgumentException in case of some problems with initialization parameters
     */
    public static int createFragmentShader(final String src) {
        return createShader(src, GLES20.GL_FRAGMENT_SHADER);
    }

    /**
     * Returns gl error name by its name key.
     * 
     * @param errorKey requested error name key
     * @return error name or null if it was not found
     */
    public static String getGlErrorName(final int errorKey) {
        // Returns null for GL_NO_ERROR and unknown codes, so log text shows "null".
        return ERROR_CODE_ERROR_NAME_MAPPING.get(errorKey);
    }

    /**
     * Returns buffer type name by its name key.
     * 
     * @param bufferTypeKey requested buffer name key
     * @return buffer type name or null if it was not found
     */
    public static String getBufferTypeName(final int bufferTypeKey) {
        // A null result is how GLBuffer detects an unsupported buffer type.
        return BUFFER_TYPE_KEY_NAME_MAPPING.get(bufferTypeKey);
    }

    /**
     * Returns buffer draw hint name by its name key.
     * 
     * @param bufferDrawHintKey requested buffer draw hint name key
     * @return buffer draw hint type name or null if it was not found
     */
    public static String getBufferDrawHintName(final int bufferDrawHintKey) {
        // A null result is how GLBuffer.setData rejects unknown draw hints.
        return BUFFER_DRAW_HINT_KEY_NAME_MAPPING.get(bufferDrawHintKey);
    }

    /**
     * Returns vertex attribute data type name by its name key.
     * 
     * @param vertexDataTypeKey requested vertex attribute arr data type name key
     * @return vertex attribute data type name or null if it was not found
     */
    public static String getGlVertexDataTypeName(final int vertexDataTypeKey) {
        return VERTEX_ATTR_ARR_DATA_TYPE_KEY_NAME_MAPPING.get(vertexDataTypeKey);
    }

    /**
     * Returns texture min/mag filter name by its name key.
     * 
     * @param minMagFilterKey requested texture min/mag filter key
     * @return texture min/mag filter name or null if it was not found
     */
    public static String getTextureMinMagFilterName(final int minMagFilterKey) {
        return TEXTURE_MIN_MAG_FILTER_KEY_NAME_MAPPING.get(minMagFilterKey);
    }

    /**
     * Returns tex wrapping parameter name by its name key.
     * 
     * @param sTParameterKey requested wrapping parameter key
     * @return wrapping parameter name or null if it was not found
     */
    public static String getTextureSTParameterName(final int sTParameterKey) {
        return TEXTURE_S_T_PARAMETER_KEY_NAME_MAPPING.get(sTParameterKey);
    }

    /**
     * Returns shader type name by its name key. Should be {@value GLES20#GL_VERTEX_SHADER} or
     * {@value GLES20#GL_FRAGMENT_SHADER}, otherwise returns null.
     * 
     * @param shaderTypeKey requested shader type key.
     * @return shader type name or null if it was not found
     */
    public static String getShaderTypeName(final int shaderTypeKey) {
        return SHADER_TYPE_KEY_NAME_MAPPING.get(shaderTypeKey);
    }

    /**
     * Returns next power of two
     * 
     * @param num number that should be converted to next power of two representation
     * @return next power of two
     */
    public static int getNextPowerOfTwo(int num) {
        // Decrementing first makes exact powers map to themselves, so 8 stays 8 instead of
        // becoming 16.
        num--;
        // Each shift copies the highest set bit into all lower bits. Example: 5 becomes 4 (100),
        // is smeared to 7 (111), and 7 + 1 gives 8.
        num |= num >> 1;
        num |= num >> 2;
        num |= num >> 4;
        num |= num >> 8;
        num |= num >> 16;
        // Edge cases: 0 becomes -1, which smears to -1 and returns 0. Any input above 2^30
        // overflows to Integer.MIN_VALUE.
        num++;

        return num;
    }

    /**
     * Check if gl error happen after calling of GL method and log it if so. This method clears
     * the gl error flag!
     * 
     * @param tag - tag that should be used for logging, required
     * @param msg - msg that should be used for logging, required
     * @param contextInfo - additional information for logging, may be null
     */
    public static void checkGLError(final String tag, final String msg, final Object contextInfo) {
        // Reading the error resets the flag, so each pending error is reported once, possibly by a
        // later caller.
        final int status = GLES20.glGetError();

        if (GLES20.GL_NO_ERROR != status) {
            LoggerProvider.getLogger().e(
                    tag,
                    msg + "; GL error [" + WSIGLUtils.getGlErrorName(status) + "]; "
                            + contextInfo);
        }
    }

    /**
     * Check if extension is supported.
     * 
     * @param extensionName name of extension that should be checked, required
     * @return true if extension is supported, otherwise false
     * @throws IllegalArgumentException if GL extensions could not be queried
     */
    public static boolean isExtensionSupported(final String extensionName)
    {
        // The set is built once per process and cached statically. It reflects the context that
        // was current on the first call.
        if(EXTENSIONS == null)
        {
            final String extensions = GLES20.glGetString(GLES20.GL_EXTENSIONS);

            // A null result usually means no current GL context. The pending error is logged
            // before the exception is thrown, and this also clears the flag.
            if(extensions == null)
            {
                checkGLError(TAG, "isExtensionSupported :: Failed to query GL extensions", null);
                throw new IllegalArgumentException("Failed to query GL extensions");
            }

            // The extension string is space-separated. Lookups need an exact, case-sensitive name
            // match.
            EXTENSIONS = new HashSet<>(Arrays.asList(extensions.split(" ")));
        }

        return EXTENSIONS.contains(extensionName);
    }

    /**
     * Create shader and return its reference
     * 
     * @param source shader source, required
     * @param shaderType type of shader: {@value GLES20#GL_VERTEX_SHADER} | {@value GLES20#GL_FRAGMENT_SHADER}
     * @return shader reference
     * @throws IllegalArgumentException in case of some problems with initialization parameters
     */
    private static int createShader(final String source, final int shaderType)
            throws IllegalArgumentException {
        // This throws before any GL object is created, so an empty source leaks no shader handle.
        throwEmptyShaderSourceExceptionIfNecessary(source);

        final int shaderRef = GLES20.glCreateShader(shaderType);

        GLES20.glShaderSource(shaderRef, source);

        GLES20.glCompileShader(shaderRef);

        // Compile failures in shader code raise no GL error. This detects only API misuse, such as
        // an invalid shader type.
        final int status = GLES20.glGetError();

        if (GLES20.GL_NO_ERROR != status) {
            LoggerProvider.getLogger().e(
                    TAG,
                    "createShader :: type = " + shaderType + " ["
                            + WSIGLUtils.getShaderTypeName(shaderType) + "]; GL error ["
                            + WSIGLUtils.getGlErrorName(status) + "], info log ["
                            + GLES20.glGetShaderInfoLog(shaderRef) + "]"
            );
        }

        // The reference is returned even when an error was logged. Callers get a handle that may
        // not have compiled.
        return shaderRef;
    }

    /**
     * Throw exception if shader source is empty.
     * 
     * @param source shader source, required
     */
    private static void throwEmptyShaderSourceExceptionIfNecessary(final String source)
            throws IllegalArgumentException {
        if (TextUtils.isEmpty(source))
            throw new IllegalArgumentException("Shader source is empty");
    }

}
