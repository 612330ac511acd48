/*
 * Shows a looping, muted video or a single still image inside a floating window, rendered through
 * a TextureView. The constructor stores the source path, the media type, the content size and a
 * margin. initViews finds the views, and applyLayoutParams sizes them and then registers this
 * object as the surface listener. When the surface becomes available, a background thread either
 * prepares and starts a MediaPlayer or decodes the image and draws it once onto the surface.
 * adjustTransform then sets a crop matrix on the view, and the destroy callback releases the
 * surface and stops the player or interrupts the draw thread.
 */
package com.hh.scan.floatwindow;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.RelativeLayout;

import com.hh.scan.shibie.R;

import java.io.File;

public class VideoWindow extends BaseFloatWindow implements TextureView.SurfaceTextureListener {

    public TextureView textureView;
    public RelativeLayout contentLayout;
    public MediaPlayer mediaPlayer;
    public View keyboardView;
    public Thread playThread;
    public String videoPath = null;
    /**
     * 0 selects video playback; any other value selects still-image drawing, both in the surface
     * callbacks and in adjustTransform.
     */
    public int mediaType = 0;
    /**
     * width and height are applied to the layout in applyLayoutParams; a non-zero margin replaces
     * centring with a fixed pixel offset in adjustTransform.
     */
    public int height = 0, width = 0, margin = 0;

    public VideoWindow(Context context, String path, int mediaType, int width, int height, int margin) {
        super(context);
        this.width = width;
        this.videoPath = path;
        this.mediaType = mediaType;
        this.height = height;
        this.margin = margin;
    }


    @Override
    public void initViews() {
        super.initViews();
        mode = MODE_OVERLAY;
        keyboardView = inflateView(R.layout.window_float_keyboard);
        gravity = Gravity.BOTTOM;
        contentLayout = (RelativeLayout) findView(R.id.rl_content);
        keyboardView.setAlpha(0.35f);

        textureView = (TextureView) findView(R.id.videoView);

    }

    @Override
    public synchronized void applyLayoutParams() {

        // The same params object is set on both contentLayout and textureView, so both take the
        // width and height given to the constructor.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
        params.width = width;
        params.height = height;
        System.out.println("params.width=" + params.width);
        System.out.println("params.height=" + params.height);

        contentLayout.setLayoutParams(params);
        textureView.setLayoutParams(params);

        super.applyLayoutParams();
        // The listener is registered only after the layout is applied, so playback or drawing
        // starts from onSurfaceTextureAvailable rather than here.
        initTextureListener(mediaType);

    }

    public void initTextureListener(int mediaType) {
        textureView.setSurfaceTextureListener(this);
    }


    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {

        // Worker threads read this field, so it is assigned before either thread is started.
        mySurface = new Surface(surface);
        if (mediaType == 0) {
            new PlayerThread().start();
        } else {
            playThread = new Thread(new ImageDrawRunnable());
            playThread.start();
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        System.out.println("onSurfaceTextureDestroyed onSurfaceTextureDestroyed");
        // The Surface wrapper is released and cleared first; then the producer for the current
        // media type is stopped.
        if (mySurface != null) {
            mySurface.release();
        }
        mySurface = null;
        if (mediaType == 0) {
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.release();
            }
        } else {
            if (playThread != null && playThread.isAlive()) {
                playThread.interrupt();
            }
        }
        // Returning true lets TextureView release the SurfaceTexture itself once this callback
        // returns.
        return true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    @Override
    public void onError(Exception ex) {

    }

    /**
     * 在子线程中播放视频。
     */
    public class PlayerThread extends Thread {
        /**
         * prepare() blocks until the source is ready, which is why the whole setup runs on this
         * worker thread instead of the UI thread.
         */
        @Override
        public void run() {
            try {
                //创建MediaPlayer
                mediaPlayer = new MediaPlayer();

                // Paths starting with "http" go to MediaPlayer as URLs. Anything else goes through
                // File. A null path makes new File throw, and the catch below reports it to onError.
                if (!TextUtils.isEmpty(videoPath) && videoPath.startsWith("http")) {
                    mediaPlayer.setDataSource(videoPath);
                } else {
                    File file = new File(videoPath);
                    mediaPlayer.setDataSource(file.getAbsolutePath());
                }

                //用TextureView的Surface作为MediaPlayer的显示源
                mediaPlayer.setSurface(mySurface);
                // Looping with volume 0 on both channels makes the video play silently and
                // endlessly.
                mediaPlayer.setLooping(true);
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mediaPlayer.setVolume(0, 0);
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        // With no margin the view keeps its default transform, which stretches the
                        // video to fill the view; a margin applies the offset transform first.
                        if (margin != 0) {
                            adjustTransform(textureView.getWidth(), textureView.getHeight());
                        }
                        mediaPlayer.start();

                    }
                });
                mediaPlayer.prepare();
            } catch (Exception e) {
                e.printStackTrace();
                onError(e);
            }
        }
    }

    /**
     * Decodes the image at videoPath, draws it once across the whole view, then asks the UI thread
     * to apply the crop transform.
     */
    public class ImageDrawRunnable implements Runnable {
        @Override
        public void run() {
            //把图片绘制到Surface上
            Bitmap bitmap = BitmapFactory.decodeFile(videoPath);
            // A missing or undecodable image leaves the window blank.
            if (bitmap == null) {
                return;
            }
            Canvas canvas = mySurface.lockCanvas(new Rect());
            Paint paint = new Paint();

            // The source rect covers the whole bitmap and the destination covers the whole view,
            // so the image is stretched to the view size; adjustTransform later restores its
            // aspect ratio.
            canvas.drawBitmap(bitmap, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), new Rect(0, 0, textureView.getWidth(), textureView.getHeight()), paint);
            mySurface.unlockCanvasAndPost(canvas);
            // The view's transform is set on the UI thread.
            textureView.post(new Runnable() {
                @Override
                public void run() {
                    adjustTransform(textureView.getWidth(), textureView.getHeight());
                }
            });

        }
    }

    /**
     * Shared by the surface callbacks and the worker threads; null before the surface is available
     * and after it is destroyed.
     */
    public Surface mySurface;
    /**
     * Builds a centre-crop matrix. The first scale undoes TextureView's stretch, and the larger
     * scale then makes the content cover the whole view.
     */
    public final void adjustTransform(float textureWidth, float textureHeight) {

        Matrix matrix = new Matrix();
        int vWidth = 0;
        int vHeight = 0;
        // For video the size comes from the player, so this must run after prepare; for an image
        // the file is decoded again just to read its dimensions.
        if (mediaType == 0) {
            //得到视频/图片的宽
            vWidth = mediaPlayer.getVideoWidth();
            //得到视频/图片的高
            vHeight = mediaPlayer.getVideoHeight();
        }else{
            Bitmap bitmap = BitmapFactory.decodeFile(videoPath);
            vWidth = bitmap.getWidth();
            //得到视频/图片的高
            vHeight = bitmap.getHeight();
        }

        //按视频/图片大小缩放
        float widthScale = textureWidth / vWidth;
        float heightScale = textureHeight / vHeight;

        //矩阵大小填充
        matrix.preScale(vWidth / textureWidth, vHeight / textureHeight);
        Log.d("matrix", matrix.toString());

        // The larger scale wins. In the example heightScale gives scale x ≈ 3.16 and y = 1.0, with x
        // offset (1080 - 1920*1.778)/2 ≈ -1167, which crops the sides equally.
        if (widthScale >= heightScale) {
            matrix.preScale(widthScale, widthScale);
            // A non-zero margin shifts the scaled content by that many pixels along the cropped
            // axis instead of centring it.
            if (margin != 0) {
                matrix.postTranslate(0, margin);
            } else {
                //居中显示
                matrix.postTranslate(0, (textureHeight - vHeight * widthScale) / 2);
            }

        } else {
            matrix.preScale(heightScale, heightScale);
            if (margin != 0) {
                matrix.postTranslate(margin, 0);
            } else {
                //居中显示
                matrix.postTranslate((textureWidth - vWidth * heightScale) / 2, 0);
            }
        }

        textureView.setTransform(matrix);
        // postInvalidate may be called from any thread and requests a redraw with the new matrix.
        textureView.postInvalidate();
    }

}
