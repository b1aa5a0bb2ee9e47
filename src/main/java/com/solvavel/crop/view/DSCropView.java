package com.solvavel.crop.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.solvavel.crop.R;
import com.solvavel.crop.dscan.OCVLine;
import com.solvavel.crop.dscan.QuadUtil;
import com.solvavel.crop.helper.DSDataHolder;
import com.solvavel.crop.helper.DSImageDataHolder;

import java.util.ArrayList;
import java.util.List;

import org.opencv.core.Point;

/**
 * View for manually cropping corners
 */

public class DSCropView extends View {

    private final static String TAG = "com.solvavel.crop:DSNewCropView";
    /**
     * Touch hit test uses a square of plus or minus 100 px around each point.
     */
    private final static double TOUCH_VICINITY= 100; ///100 px for touch vicinity
    private int mWkngIdx = -1;
    private double mScale = 1;                                                                         /// the scale of the image from original detected points
    private Point[] mPoints = new Point[8];      /// the crop points from top left clockwise around a flexi-quad
    private int mTouchIdx = -1; /// the index of touch point in the mCropPts
    private Paint mPaint;
    private float mRadius;
    private long mXoffset;
    private long mYoffset;
    private boolean mCanCrop = true;
    private Bitmap mBitmap = null;
    private List<Point> mDetectedPts = null;

    public DSCropView(Context context, int index) {
        super(context);
        mWkngIdx = index;
        mRadius = context.getResources().getDimension(R.dimen.cornerBallRadius);
        mPaint = new Paint();
    }

    /**
     * Recycles the previous bitmap before replacing it. Null just releases it.
     */
    private void setDisplayBitmap(Bitmap nBmap) {
        if(mBitmap != null) {
            mBitmap.recycle();
        }
        mBitmap = nBmap;
    }

    /**
     * Draws the image on the canvas
     * @param canvas on which to draw
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Loading is deferred to drawing because scale and offsets depend on the laid-out view
        // size.
        if(mBitmap == null || mDetectedPts == null) {
            int h = canvas.getHeight();
            getImageFromHolder();
        }

        int l = (int)mXoffset;
        int t = (int)mYoffset;
        // w and h are the right and bottom edges, not sizes. Example: a 1000x2000 bitmap at scale
        // 0.5 with offsets (40,20) gives Rect(40, 20, 540, 1020).
        int w = (int)(mScale * mBitmap.getWidth() + mXoffset);
        int h = (int)(mScale * mBitmap.getHeight() + mYoffset);

        ///draw the bitmap
        canvas.drawBitmap(mBitmap, null, new Rect(l,t,w,h), mPaint);
        drawFlexiQuad(canvas);          /// draws the flexi Quad
    }

    void getImageFromHolder() {
        Bitmap bitmap = DSDataHolder.getInstance().getImageAt(mWkngIdx).getOriginalBitmap();

        // Padding of twice the ball radius keeps corner balls at the image edge inside the view. A
        // radius of 20 fits the image into width-40 by height-40.
        int padding = Math.round(mRadius)*2;
        mScale = getScaleFactor(bitmap.getWidth(), bitmap.getHeight(), getWidth()-padding, getHeight()-padding);
        setDisplayBitmap(bitmap);

        mDetectedPts = getDocCorners();
        // Centres the scaled image. Example: view width 1080, bitmap 2000 at 0.5 gives
        // (1080-1000)/2 = 40.
        mXoffset = Math.round ((getWidth() - mBitmap.getWidth()*mScale)/2);
        mYoffset = Math.round ((getHeight() - mBitmap.getHeight()*mScale)/2);

        initFlexiQuadPoints();
        mCanCrop = canCrop();
    }

    private void reInitMidPoints() {
        // Index 7 wraps to corners 6 and 0.
        for(int idx= 1;idx<mPoints.length;idx+=2) {
            mPoints[idx] = midPointOf(mPoints[idx-1], mPoints[(idx+1)%8]);
        }
    }

    public List<Point> getSelectedCropPoints() {
        if(!mCanCrop) return null;
        return copySelectedCropPoints();
    }

    /**
     * Maps view points back to image coordinates. Example: (540,20) minus offsets (40,20) is
     * (500,0), and scaling by 1/0.5 gives (1000,0).
     */
    private List<Point> copySelectedCropPoints() {
        List<Point> cPts = new ArrayList<>();
        for(int idx=0;idx<4;idx++) {
            Point p = mPoints[idx*2];
            cPts.add(new Point(p.x-mXoffset, p.y-mYoffset));
        }
        return QuadUtil.getScaledQuad(cPts, 1.0/mScale);
    }

    /**
     * Scaled only. The offset is added in initFlexiQuadPoints.
     */
    private List<Point> getDocCorners() {
        List<Point> pts = DSDataHolder.getInstance().getImageAt(mWkngIdx).getSelectedDocCorners();
        return QuadUtil.getScaledQuad(pts, mScale);
    }

    private List<Point> getOriginalDocCorners() {
        List<Point> pts = DSDataHolder.getInstance().getImageAt(mWkngIdx).getOriginalDetectedDocCorners();
        return QuadUtil.getScaledQuad(pts, mScale);
    }

    private void setSelectedDocCornersToHolder() {
        DSDataHolder.getInstance().getImageAt(mWkngIdx).setSelectedDocCorners(copySelectedCropPoints());
    }

    private void initFlexiQuadPoints( ) {
        int i=0;
        // Only the first four corners are used, so at least four are expected.
        for(Point dPt : mDetectedPts) {
            mPoints[i*2] = new Point(dPt.x + mXoffset, dPt.y + mYoffset);
            Log.d(TAG, "Detect pt " +(i+1)+ ": x: "+ dPt.x + ", y=" +dPt.y);
            if(++i>3) break;
        }
        reInitMidPoints();
    }

    public void maximiseFlexiQuadBounds() {
        // Because the image is centred, these are exactly the image's edges in view coordinates. A
        // full rectangle always passes the angle check.
        mPoints[0] = new Point(mXoffset,mYoffset);
        mPoints[2] = new Point(getWidth() - mXoffset,mYoffset);
        mPoints[4] = new Point(getWidth() - mXoffset, getHeight()-mYoffset);
        mPoints[6] = new Point(mXoffset, getHeight()-mYoffset);
        reInitMidPoints();
        mCanCrop = true;
        setSelectedDocCornersToHolder();
        invalidate();
    }

    public void resetToDetectedPoins() {
        // Uses the originally detected corners and drops the user's edits.
        mDetectedPts = getOriginalDocCorners();
        initFlexiQuadPoints();
        setSelectedDocCornersToHolder();
        mCanCrop = canCrop();
        invalidate();
    }

    private void changeColorTo(int color, Paint.Style style, float strokeWidth) {
        mPaint.setColor(color);
        mPaint.setStyle(style);
        mPaint.setStrokeWidth(strokeWidth);
    }

    /**
     * Draws the flexi Quad
     * @param canvas on which to draw
     */
    private void drawFlexiQuad(Canvas canvas) {
        int color = Color.parseColor(mCanCrop?"blue":"red");

        changeColorTo(color, Paint.Style.STROKE, 4);

        for(int idx = 0;idx<mPoints.length; idx+=2) {
            float x = (float)mPoints[idx].x;
            float y =  (float) mPoints[idx].y;
            int nxt = (idx+2)%8;
            float x1 = (float) mPoints[nxt].x;
            float y1 =(float) mPoints[nxt].y;
            canvas.drawLine(x,y,x1,y1,mPaint);
        }

        changeColorTo(Color.parseColor("#ffffff"), Paint.Style.FILL,1);
        mPaint.setAlpha(125);
        // First draws translucent white balls, then outlines them in the edge colour.
        for(int idx = 0;idx<mPoints.length; idx++) {
            canvas.drawCircle((float)mPoints[idx].x, (float) mPoints[idx].y, mRadius, mPaint);
        }

        changeColorTo(color, Paint.Style.STROKE,1);

        for(int idx = 0;idx<mPoints.length; idx++) {
            canvas.drawCircle((float)mPoints[idx].x, (float) mPoints[idx].y, mRadius, mPaint);
        }
    }

    /**
     * Implements flexi crop.
     * Allows the user to expand or contract the crop by moving
     * top left, bottom left, top right and bottom right points.
     * Also user can change the shape of the quadrilateral by
     * moving points mid way in between the horizontal and
     * vertical lines.
     *
     * @param event the touch event
     * @return true
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        Point touchPt = new Point(event.getX(), event.getY());
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Detect which point was touched- if any and make a note until motionEvent stops.
                mTouchIdx =  identifyTouchPoint(touchPt);
                break;
            case MotionEvent.ACTION_UP:
                mTouchIdx = -1; /// reset touch point
                // The holder is updated once per gesture rather than on every move.
                setSelectedDocCornersToHolder();
                break;
            case MotionEvent.ACTION_MOVE:
                if(mTouchIdx != -1) { /// move only if a point was touched before;
                    moveTouchPointTo(touchPt); /// move the point to touch pt
                    mCanCrop = canCrop();
                    invalidate(); /// needs to be redrawn
                }
                break;
        }
        return true;
    }

    private Point midPointOf(Point pt0, Point pt1) {
        return new Point((pt0.x+pt1.x)/2.0, (pt0.y+pt1.y)/2.0);
    }

    private void moveTouchPointTo(Point pt) {
        resetPointToBounds(pt);
        Point tPt = mPoints[mTouchIdx];
        // A corner moves directly. A midpoint shifts both neighbouring corners along the axis
        // across its edge. Example: midpoint x 300 dragged to 320 gives incx 20, moving both
        // corners right by 20.
        if(mTouchIdx%2 == 0) {
            tPt.x = pt.x; /// change x
            tPt.y = pt.y;
        }  else {

            Point p0 = mPoints[mTouchIdx-1];
            Point p1 = mPoints[(mTouchIdx+1)%8];
            if(isVertical(p0, p1)) {
                long incx = Math.round(tPt.x-pt.x) * -1; /// for inverted android axis
                p0.x +=incx;
                // Each corner is clamped separately, so an edge can tilt when one corner hits the
                // bound.
                resetPointToBounds(p0);
                p1.x += incx;
                resetPointToBounds(p1);
            } else { /// change y only
                long incy = Math.round(tPt.y-pt.y) * -1; /// for the inverted axis in Android
                p0.y +=incy;
                resetPointToBounds(p0);
                p1.y += incy;
                resetPointToBounds(p1);
            }
        }

        ///Recompute midpoints
        for(int idx= 1;idx<mPoints.length;idx+=2) {
            tPt= mPoints[idx];
            tPt.x = (mPoints[idx-1].x+ mPoints[(idx+1)%8].x)/2.0;
            tPt.y = (mPoints[idx-1].y+ mPoints[(idx+1)%8].y)/2.0;
        }
    }

    /**
     * Resets the point to bounds of the screen
     * @param pt point to be reset
     */
    private void resetPointToBounds(Point pt) {
        long low = mXoffset;
        long high = getWidth()-mXoffset;
        if(pt.x < low) pt.x = low;
        else if (pt.x > getWidth()-mXoffset)pt.x = getWidth()-mXoffset;
        low = mYoffset;
        high = getHeight()-mYoffset;
        if(pt.y < low) pt.y = low;
        else if(pt.y >= high) pt.y = high;
    }

    /**
     * Checks if the line through col1 and col2 is close to vertical
     * @param col1 first point of the line
     * @param col2 second point of the line
     * @return true if the line is close to vertical
     */
    private boolean isVertical(Point col1, Point col2) {
        // The reference is a vertical line. An absolute cosine over 0.7 means within about 45.6
        // degrees of vertical.
        double cos = OCVLine.cosine(new Point(0,0), new Point(0, getWidth()),col1, col2);
        return Math.abs(cos) > 0.7;
    }

    /**
     * Checks if pt is in the vicinity of cpt defined by
     * the inequality
     * cpt.x-100 <= pt.x <= cpt.x + 100 && cpt.y -100 <= pt.y <= cpt.y +100
     * @param cpt center point
     * @param pt point to check
     * @return true if pt is in the vicinity of cpt
     */
    private boolean isInVicinity(Point cpt, Point pt) {
        return ( pt.x >= cpt.x-TOUCH_VICINITY && pt.x <= cpt.x+TOUCH_VICINITY
                && pt.y >= cpt.y-TOUCH_VICINITY && pt.y <= cpt.y+TOUCH_VICINITY);

    }

    /**
     * Computes the distance of pt from cpt using pythagoras
     * @param cpt first point
     * @param pt second point
     * @return the distance between the points
     */
    private double dist(Point cpt, Point pt) {
        return Math.sqrt((pt.x-cpt.x)*(pt.x-cpt.x) + (pt.y-cpt.y)*(pt.y-cpt.y));
    }


    /**
     * Returns index to the point  if touch pt is in the
     * vicinity of touch point.
     * #returns -1 if no such point can be found
     **/
    private int identifyTouchPoint(Point touchPt) {
        int i = -1;
        // Starts at 200, above the farthest point of the 100 px box (about 141), so any boxed
        // point qualifies. The nearest point wins, and ties keep the lower index.
        double  min_dist = 2*TOUCH_VICINITY;
        for(int idx = 0;idx<mPoints.length;idx++) {
            if(isInVicinity(mPoints[idx], touchPt)) {
                double dist = dist(touchPt, mPoints[idx]);
                if(dist < min_dist) {
                    i = idx;
                    min_dist = dist; /// closest point to touch
                }
            }
        }
        return  i;
    }

    /**
     * The extra i++ makes i visit only corners 0, 2, 4 and 6. For each, it checks edge i to i+2
     * against edge i+2 to i+4, the angle at the next corner. Crop is allowed only if every
     * absolute cosine is below 0.7.
     */
    private boolean canCrop() {
        double maxcos = 0;
        for(int i=0;i<mPoints.length;i++) {
            Point p1 = mPoints[i];
            Point p2 = mPoints[(i + 2) % 8];
            Point p3 = mPoints[(i + 2) % 8];
            Point p4 = mPoints[(i + 4) % 8];
            double cos = Math.abs(OCVLine.cosine(p1, p2, p3, p4));
            maxcos = Math.max(maxcos, cos);
            i++;
        }

        return maxcos < 0.7;

    }

    /**
     * The smaller ratio makes the whole bitmap fit.
     */
    private double getScaleFactor(double owidth, double oheight, double mWidth, double mHeight) {
        return Math.min(mWidth /owidth , mHeight /oheight);
    }

    public void rotate() {
        DSImageDataHolder dh = DSDataHolder.getInstance().getImageAt(mWkngIdx);
        dh.rotateOriginalImage();
        // Width and height swap after rotation, so bitmap, scale, offsets and corners are all
        // reloaded.
        getImageFromHolder();/// for the bitmap to be redrawn
        invalidate();  ///repaint image with crop annotations
    }

    public void releaseBitmap() {
        setDisplayBitmap(null);
    }

    @Override
    protected void finalize() throws Throwable {
        releaseBitmap();
        super.finalize();
    }

    private void drawViewBorder(Canvas canvas) {
        changeColorTo(Color.parseColor("yellow"), Paint.Style.STROKE, 5);
        Rect rect = new Rect(0,0,getWidth(), getHeight());
        canvas.drawRect(rect, mPaint);
        rect = new Rect((int)mXoffset, (int)mYoffset, Math.round(getWidth()-mXoffset), Math.round(getHeight()-mYoffset));
        canvas.drawRect(rect, mPaint);
    }
}
