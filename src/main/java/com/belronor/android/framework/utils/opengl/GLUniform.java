package com.belronor.android.framework.utils.opengl;

import android.opengl.GLES20;

import com.valdara.android.weather.commons.logging.LoggerProvider;

/**
 * GLUniform represents wrapper over shader uniform.
 */
class GLUniform
{
    /**
     * 16 floats are sent as one 4x4 matrix.
     */
    private static final int MATRIX_4F_ARR_LENGTH = 16;

    /**
     * 4 floats are sent as one vec4. Arrays of any other length are skipped without a log.
     */
    private static final int VECTOR_4F_ARR_LENGTH = 4;

    private static final String TAG = GLUniform.class.getSimpleName();

    /** uniform name */
    private final String mName;

    /** uniform location in program */
    private int mRef = -1;

    /**
     * Holds an Integer or a float[]. Other types are logged and not uploaded.
     */
    private Object mValue;

    /** flag that identifies weither actual uniform value was set into GL program or not */
    private boolean mPopulatedOnGPU;

    /**
     * GLUniform constructor.
     * @param name uniform name in shader code
     */
    GLUniform(final String name)
    {
        mName = name;
    }

    /**
     * Initialization of uniform.
     * @param programRef ref to program that contains uniform
     */
    void init(final int programRef)
    {
        if(programRef != 0)
        {
            mRef = GLES20.glGetUniformLocation(programRef, mName);
        }
    }

    /**
     * Populate actual uniform value on GPU if it has not been populated before or value has been
     * changed after "now on GPU" value.
     */
    void populateOnGPUIfNecessary()
    {
        // Location -1 covers both "not initialised" and "not in the program". In either case
        // nothing is uploaded.
        if(-1 != mRef && !mPopulatedOnGPU && mValue != null)
        {
            if(mValue instanceof Integer)
            {
                GLES20.glUniform1i(mRef, (Integer)mValue);
            }
            else if(mValue instanceof float[])
            {
                final float[] value = (float[])mValue;

                if(MATRIX_4F_ARR_LENGTH == value.length)
                {
                    GLES20.glUniformMatrix4fv(mRef, 1, false, value, 0);
                }
                else if(VECTOR_4F_ARR_LENGTH == value.length)
                {
                    GLES20.glUniform4fv(mRef, 1, value, 0);
                }
            }
            else
            {
                LoggerProvider.getLogger().e(
                        TAG,
                        "populateOnGPUIfNecessary :: unknown type of uniform value [" + mValue
                                + "]; " + this
                );
            }
        }
    }

    /**
     * Set uniform value.
     * @param value new uniform value
     */
    void setValue(final Object value)
    {
        // The flag survives only when the new value equals the old one. For float[] this is
        // identity, so a fresh array with the same contents counts as a change. Mutating the same
        // array in place does not count as a change.
        mPopulatedOnGPU = mPopulatedOnGPU && mValue != null && mValue.equals(value);
        mValue = value;
    }

    @Override
    public String toString()
    {
        return TAG + " [mName=" + mName + ", mRef=" + mRef + ", mValue=" + mValue
                + ", mPopulatedOnGPU=" + mPopulatedOnGPU + "]";
    }

}
