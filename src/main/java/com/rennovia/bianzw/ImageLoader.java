/*
 * Loads bitmaps into ImageViews off the main thread. loadImage tags the view with the path and
 * queues a holder. One worker thread, started in the constructor, takes holders and tries three
 * sources in turn: the in-memory map, then the file <external storage root>/<path>.jpg, then an
 * HTTP download. A downloaded image is decoded, delivered, stored in the map and written back as a
 * JPEG. Each result goes through a Handler to the thread that built the singleton, which sets the
 * bitmap only if the view's tag still equals that path.
 */
package com.rennovia.bianzw;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class ImageLoader {
    private Context mContext;
    private List<ImageHolder> mTaskQueue;
    private Thread mWorkThread;
    // Volatile, so the worker sees quit() called from the UI thread.
    private volatile boolean isQuiting = false;
    protected static final String TAG = "ImageLoader";
    private Handler mHandler;
    private Map<String ,Bitmap> mHashMap;
    private String mCachPath;
    /**
     * mHashMap keeps a strong reference to the same map, so get() here cannot return null while
     * this loader exists.
     */
    private WeakReference<Map<String,Bitmap>> mWeakReference;
    private Object LOCK=new Object();

    private ImageLoader(Context context) {
        this.mContext = context;
        mTaskQueue = new CopyOnWriteArrayList<ImageHolder>();
        mHashMap = new HashMap<>();
        mWeakReference = new WeakReference<Map<String, Bitmap>>(mHashMap);
        mCachPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        // The no-argument Handler binds to the Looper of the constructing thread, so the first
        // getInstance call must come from the main thread.
        mHandler = new Handler() {
            public void handleMessage(Message msg) {
                ImageHolder holder = (ImageHolder) msg.obj;
                String tag = (String) holder.imageView.getTag();
                // A view given a newer path by loadImage keeps that request's tag, so a finished
                // older task is dropped instead of showing a stale image.
                if (tag.equals(holder.path)) {
                    holder.imageView.setImageBitmap(holder.bitmap);
                } else {
                    Log.e(TAG, "tag must be once");
                }
            }
        };
        mWorkThread = new Thread() {
            @Override
            public void run() {
                while(!isQuiting){
                    completeTask();
                }
            }
        };
        mWorkThread.start();
    }
    private void completeTask() {
        if (!mTaskQueue.isEmpty()) {
            // remove(0) takes the oldest holder, so requests finish in the order they were queued.
            ImageHolder holder = mTaskQueue.remove(0);
            //从缓存中取图片
            if(getBitmapFromCach(holder.path) != null){
                holder.bitmap = getBitmapFromCach(holder.path);
                updateBitmap(holder);
            }else{
                //从文件加载图片
                File file = new File(mCachPath+File.separator+holder.path+".jpg");
                // Slashes in the path become subdirectories under the storage root; path a/b maps
                // to <root>/a/b.jpg.
                if(file.exists()){
                    holder.bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                    updateBitmap(holder);
                }else{
                    //从网络下载
                    getBitmapFromNet(holder);
                }
            }
        }
    }
    private void getBitmapFromNet(ImageHolder holder) {
        HttpURLConnection urlConnection = null;
        FileOutputStream fileOutputStream = null;
        if(getBitmapFromCach(holder.path)!=null){
            updateBitmap(holder);
            return;
        }
        try {
            URL url = new URL(holder.path);
            urlConnection = (HttpURLConnection) url.openConnection();
            Bitmap bitmap = BitmapFactory.decodeStream(urlConnection.getInputStream());
            holder.bitmap = bitmap;
            //通知UI刷新
            updateBitmap(holder);
            // The map entry and the file are written after the UI message is sent, on the worker
            // thread.
            mWeakReference.get().put(holder.path, bitmap);
            File file = new File(mCachPath+File.separator+holder.path+".jpg");
            if(!file.exists()){
                file.getParentFile().mkdirs();
                file.createNewFile();
            }
            fileOutputStream = new FileOutputStream(file);
            // Written at JPEG quality 100 whatever the source format, so the next load can read it
            // from disk.
            bitmap.compress(Bitmap.CompressFormat.JPEG,100,fileOutputStream);
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            try {
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
                if(fileOutputStream!=null){
                    fileOutputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
    private void updateBitmap(ImageHolder holder) {
        Message message = Message.obtain();
        message.obj = holder;
        mHandler.sendMessage(message);
    }

    private Bitmap compressImage(String path, int width, int hight) {
        Bitmap bitmap = null;
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        opts.inSampleSize = 1;
        return bitmap;
    }

    private Bitmap getBitmapFromCach(String path){
        return mWeakReference.get().get(path);
    }



    /**
     * 初始化ImageLoader
     */
    private static ImageLoader mInstance;

    /**
     * Lazy singleton; only the first caller's context is kept and later contexts are ignored.
     */
    public static synchronized ImageLoader getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new ImageLoader(context);
        }
        return mInstance;
    }
    public void loadImage(String path, ImageView imageView) {
        // Setting the tag before queueing makes this path the one the handler will accept for the
        // view.
        imageView.setTag(path);
        ImageHolder holder = new ImageHolder();
        holder.imageView = imageView;
        holder.path = path;
        addTaskQueue(holder);
    }

    private void addTaskQueue(ImageHolder holder) {
        mTaskQueue.add(holder);
    }

    public void quit(){
        // The flag is never cleared and getInstance keeps returning this instance, so tasks queued
        // after quit() are not processed.
        isQuiting = true;
    }
    class ImageHolder {
            public Bitmap bitmap;
            public ImageView imageView;
            public String path;
        }

}
