package dralabex.politicalMap.library.imagezoom;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;

/**
 * A class that holds a bitmap and rotation settings so it can be displayed rotated
 * 
 * Takes a rotation in degrees, and automatically calculates the
 * required size of the canvas based on the size of the bitmap and the rotation.
 */
public final class RotatableBitmap {
	
	// Class Variables
	private Bitmap bitmap;
	private int rotation;
	private int rotatedWidth;
	private int rotatedHeight;
	private int width;
	private int height;
    
    /**
     * Creates a new RotatableBitmap object
     * 
     * @param bitmap
     * @param rotation
     */
	public RotatableBitmap(Bitmap bitmap, int rotation) {
		// Normalize rotation angle
		rotation = rotation % 360;
		// Java's % keeps the sign, so a negative rotation such as -90 stays -90 here; only whole
		// turns are removed, for example 450 becomes 90.
		this.rotation = rotation;
		// setBitmap runs updateBounds, so the rotation must be stored before this call.
		setBitmap(bitmap);
	}
	
	/**
	 * Updates the bounds used for resizing
	 */
	private void updateBounds() {
		// Create a matrix
        Matrix m = new Matrix();
        
        // Tranform coords
        m.preTranslate(-(width/2), -(height/2));
        
        // Regular Rotate
        m.postRotate(rotation);
        
        // Transform coords again
        m.postTranslate(width/2, width/2);
        
        // Create a rect with the same values as the bitmap
        RectF rect = new RectF(0, 0, width, height);
        
        // Apply the matrix to get the rect with the new dimensions
        m.mapRect(rect);
        
        // Grab width and save
        rotatedWidth = (int) rect.width();
        
        // Grab height and save
        rotatedHeight = (int) rect.height();
	}
	
	/**
	 * Get the rotation value in degrees
	 * 
	 * @return Rotation in degrees (grades)
	 */
	public final int getRotation() {
		// setRotation does not normalize, so the value is reduced here on every read.
		return rotation % 360;
	}
	
	/**
	 * Set the rotation value in degrees
	 * 
	 * @param rotation
	 */
	public final void setRotation(int rotation) {
		// The raw value is kept, and updateBounds uses it, so 450 gives the same bounds as 90.
		this.rotation = rotation;
		updateBounds();
	}
	
	/**
	 * Sets the underlying bitmap object
	 * 
	 * @param bitmap 
	 */
	public final void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
		
		// With a null bitmap, width, height and the rotated sizes keep their previous values.
		if(this.bitmap != null) {
			width = bitmap.getWidth();
			height = bitmap.getHeight();
	        // The rotated sizes depend on both the bitmap size and the rotation, so they are
	        // recomputed on each change.
	        updateBounds();
		}
	}
	
	/**
	 * Gets the current bitmap data
	 * 
	 * @return  Bitmap object
	 */
	public final Bitmap getBitmap() {
		return bitmap;
	}
	
	public final Matrix getMatrix() {
		Matrix m = new Matrix();
        // With no rotation, the identity matrix draws the bitmap in place.
        if (rotation != 0f) {
            m.preTranslate(-(width/2), -(height/2));
            m.postRotate(rotation);
            // Centring on the rotated bounds keeps the whole image inside them. For example,
            // 100x50 at 90 degrees gives 50x100, and the centre moves to (25, 50).
            m.postTranslate(rotatedWidth/2, rotatedHeight/2);
        }
		return m;
	}

	public final int getRotatedHeight() {
		return rotatedHeight;
	}

	public final int getRotatedWidth() {
		return rotatedWidth;
	}
}
