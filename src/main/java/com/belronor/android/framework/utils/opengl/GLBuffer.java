package com.belronor.android.framework.utils.opengl;

import android.opengl.GLES20;
import android.text.TextUtils;

import com.valdara.android.weather.commons.logging.LoggerProvider;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * The GLBuffer represents the wrapper above VBO (vertex buffer object) / EBO (element buffer object).
 */
public class GLBuffer
{
    /** Simple class name */
    private static final String TAG = GLBuffer.class.getSimpleName();

    /** Holder for ints array */
    private final int[] mIntArr = new int[1];

    /** The name for buffer */
    private final String mName;

    /** Buffer type: GL_ARRAY_BUFFER | GL_ELEMENT_ARRAY_BUFFER */
    private final int mType;

    /** Buffer handler */
    private int mRef;

    /**
     * Constructor.
     *
     * @param name required buffer name
     * @param bufferType required buffer type: GL_ARRAY_BUFFER | GL_ELEMENT_ARRAY_BUFFER
     * @throws IllegalArgumentException in case of some problems with initialization parameters
     */
    public GLBuffer(final String name, final int bufferType) throws IllegalArgumentException
    {
        // A null or empty name is rejected here, so every constructed buffer carries a non-empty
        // name for log output.
        if(TextUtils.isEmpty(name))
        {
            throw new IllegalArgumentException("Buffer name cannot be empty");
        }

        // Only the types in the known-type table are accepted, GL_ARRAY_BUFFER and
        // GL_ELEMENT_ARRAY_BUFFER. Any other value maps to null and is rejected.
        if(TextUtils.isEmpty(WSIGLUtils.getBufferTypeName(bufferType)))
        {
            throw new IllegalArgumentException("Given buffer type is unknown");
        }

        mName = name;
        mType = bufferType;
    }

    /**
     * Generation of buffer object.
     */
    public void generate()
    {
        // Zero means "no GL object yet". Repeated calls keep the first handle instead of
        // allocating a second one.
        if(0 == mRef)
        {
            // The GL call writes the new name into the one-slot holder array. The value is copied
            // out into mRef on the next line.
            GLES20.glGenBuffers(1, mIntArr, 0);
            mRef = mIntArr[0];
        }
    }

    /**
     * Delete of buffer object.
     */
    public void delete()
    {
        // Deleting is a no-op when nothing was generated. Resetting mRef to zero afterwards makes
        // a second delete harmless and lets generate() allocate again.
        if(0 != mRef)
        {
            mIntArr[0] = mRef;
            GLES20.glDeleteBuffers(1, mIntArr, 0);
            mRef = 0;
        }
    }

    /**
     * Bind.
     */
    public void bind()
    {
        // Binding is skipped while no handle exists, so binding name zero happens only through
        // unbind().
        if(0 != mRef)
        {
            GLES20.glBindBuffer(mType, mRef);
        }
    }

    /**
     * Unbind.
     */
    public void unbind()
    {
        // This runs even without a handle. It clears whatever buffer is bound to this type, which
        // need not be this instance.
        GLES20.glBindBuffer(mType, 0);
    }

    /**
     * Set one-time data into buffer.
     *
     * @param data ByteBuffer that contains data for this buffer, required
     * @param size amount of data to set (from beginning of data for this buffer), required
     * @param drawHint hint about what to do with the data, required
     * @throws IllegalArgumentException in case of some problems with method parameters
     */
    public void setData(final ByteBuffer data, final int size, final int drawHint) throws IllegalArgumentException {
    	// With no generated handle the whole call is silently skipped, including argument
    	// validation, so no exception is thrown before generate().
    	if( 0 != mRef )
    	{
	        bind();
	        
	        if(data == null)
	            throw new IllegalArgumentException("Data is not set");
	        
	        if(size <= 0)
	            throw new IllegalArgumentException("Size to set is less or equal 0");
	
	        // The check uses capacity, not remaining(). A buffer whose position is past zero still
	        // passes, even when fewer than size bytes remain from that position.
	        final int capacity = data.capacity();
	        
	        if(capacity < size)
	            throw new IllegalArgumentException("Size of data that should be set exceeds given data buffer capacity; size = " + size 
	                                               +", data buffer capacity = " + capacity);
	        
	        final String drawHintName = WSIGLUtils.getBufferDrawHintName(drawHint);
	        
	        // Only GL_STATIC_DRAW, GL_DYNAMIC_DRAW and GL_STREAM_DRAW are known hints.
	        if(TextUtils.isEmpty(drawHintName))
	            throw new IllegalArgumentException("Unknown draw hint [" + drawHint + "]");
	        
	        GLES20.glBufferData(mType, size, data, drawHint);
	
	        // Reading the error also clears the GL error flag. Any earlier, unrelated error gets
	        // reported here as if this upload had caused it.
	        final int glError = GLES20.glGetError();
	        
	        if(GLES20.GL_NO_ERROR != glError)
	        	LoggerProvider.getLogger().e(TAG, "setData :: failed to set data; GL error [" + WSIGLUtils.getGlErrorName(glError) + "]; " + this);
	        
	        // The buffer is left unbound after a successful upload so later code does not write
	        // into it by accident.
	        unbind();
    	}
    }

    /**
     * Set partial data into buffer. The data should be previously set via
     * {@link #setData(ByteBuffer, int, int)}.
     * @param offset offset of data inside buffer, required
     * @param size amount of data to set (from offset), required
     * @param data ByteBuffer with data to set, required
     * @throws IllegalArgumentException in case of some problems with method parameters
     */
    public void setSubData(final int offset, final int size, final ByteBuffer data)
            throws IllegalArgumentException
    {
    	// As in setData, nothing at all happens until generate() has produced a handle.
    	if( 0 != mRef )
    	{
    		bind();

	        if(offset < 0)
	            throw new IllegalArgumentException("Offset is less than 0");
	        
	        if(size <= 0)
	            throw new IllegalArgumentException("Size to set is less or equal 0");
	        
	        if(data == null)
	            throw new IllegalArgumentException("Data is not set");
	
	        final int capacity = data.capacity();
	        
	        // Only size is compared against the source capacity. offset + size is not checked
	        // against the GL store size; that range is left to GL, whose error is merely logged
	        // below.
	        if(capacity < size)
	            throw new IllegalArgumentException("Size of data that should be set exceeds given data buffer capacity; size = " + size 
	                                               +", data buffer capacity = " + capacity);
	        
	        GLES20.glBufferSubData(mType, offset, size, data);
	
	        final int glError = GLES20.glGetError();
	        
	        if(GLES20.GL_NO_ERROR != glError)
	        	LoggerProvider.getLogger().e(TAG, "setSubData :: failed to set sub data; GL error [" + WSIGLUtils.getGlErrorName(glError) + "]; " + this);
	        
	        unbind();
    	}
    }

    /**
     * Returns buffer type.
     * @return type of buffer: GL_ARRAY_BUFFER | GL_ELEMENT_ARRAY_BUFFER
     */
    public int getType()
    {
        return mType;
    }

    @Override
    public String toString()
    {
        // The holder array is printed too. It shows the last name passed through it, which after
        // delete() is the deleted handle.
        return TAG + " [mIntArr=" + Arrays.toString(mIntArr) + ", mName=" + mName + ", mType=" + mType + ", mRef=" + mRef + "]";
    }

}
