/*
 * Feeds a horizontal thumbnail strip for trimming a video. Each list position stands for a time
 * offset, and getView asks the frame extractor for the frame at that offset; the cell's ViewHolder
 * receives the bitmap through the extractor callback. The cell count grows with video length
 * through computeFrameCount. getView recomputes frameDuration, thumbWidth and trimWidth on every
 * call, so the getters and both index conversions read values left by the latest getView.
 */
package com.welbenix.videoformation.adapter;

import android.content.Context;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.welbenix.videoformation.R;
import com.welbenix.videoformation.utils.media.FrameExtractor10;
import com.welbenix.videoformation.utils.media.ShareableBitmap;
import com.welbenix.videoformation.widgets.SquareFrameLayout;
import com.welbenix.videoformation.widgets.VideoSliceSeekBar;

import java.util.concurrent.TimeUnit;

public class VideoTrimAdapter extends BaseAdapter
{

    private Context context;       
    private float videoDurationMs;  
    private int frameCount;    
    private float thumbWidth = 0;  
    private int cellWidth;      
    private int screenWidth;        
    private float frameDuration;  
    
    private int trimWidth;
    
    private int reserved;
      
    private VideoSliceSeekBar seekBar;    
    private FrameExtractor10 frameExtractor;  
    private boolean loaded;  
      
	/**
	 * frameCount must be nonzero, because cellWidth is the screen width divided by it with integer
	 * division, for example 720 / 10 = 72 px.
	 */
	public VideoTrimAdapter(Context context,long length,int frameCount,FrameExtractor10 frameExtractor,VideoSliceSeekBar seekBar){   
        this.context=context;  
        this.videoDurationMs=length;  
        this.frameCount=frameCount; 
        this.frameExtractor=frameExtractor;  
        this.seekBar=seekBar;  
        this.loaded = false;  
        screenWidth = ((WindowManager)this.context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();  
        cellWidth=screenWidth/this.frameCount;  
    }
   public float getThumbWidth(){ 
       return this.thumbWidth;  
   } 
   
   public float getFrameDuration(){ 
       return this.frameDuration;  
   } 
   
   // Splits the decimal text of x / thumbWidth into its integer part and the part from the dot on.
   public int toCeilIndex(int x){  
       String tmp=String.valueOf(x/thumbWidth);  
       String integerPart=tmp.substring(0, tmp.lastIndexOf("."));  
       String fractionPart=tmp.substring(tmp.lastIndexOf("."));  
      // A zero integer part or an exact .0 fraction returns the integer part, and anything else
      // rounds up. With thumbWidth 90, x 200 gives 2.2222223, so 3; x 180 gives 2.0, so 2; x 50
      // gives 0.5555556, so 0.
      if(integerPart.equals("0")||fractionPart.equals(".0")){  
           return Integer.parseInt(integerPart);  
       }  
       return  Integer.parseInt(integerPart)+1;  
   }  
     
   /**
    * Takes the integer part of x / thumbWidth and subtracts one. With thumbWidth 90, x 200 gives 2
    * - 1 = 1, and any x below 90 gives -1.
    */
   public int toFloorIndex(int x){  
       String tmp=String.valueOf(x/thumbWidth);  
       return Integer.parseInt(tmp.substring(0, tmp.lastIndexOf(".")))-1;  
   }  
   // 8 thumbnails per frameCount seconds of video, at least 8.
   private int computeFrameCount(){  
       int result=8;  
       // d truncates to whole seconds for the comparison, while the result uses the unrounded
       // duration. 30000 ms with frameCount 10 gives round(3.0 * 8) = 24, but 10900 ms gives d 10,
       // which is not above 10, so 8.
       int d=(int)(this.videoDurationMs/1000.0f);  
       if(d>this.frameCount){  
           result=Math.round((this.videoDurationMs/1000.0f)/this.frameCount*8);  
       }  
       return result;  
   }    
   public void setFrameCount(int count){  
       this.frameCount=count;  
   }    
  

   @Override  
   public int getCount() {  
       return computeFrameCount();  
   }    
   @Override  
   public Object getItem(int position) {  
       return position;  
   }    
   @Override  
   public long getItemId(int position) {  
       return position;  
   }  
     
   @Override  
   public View getView(int position, View convertView, ViewGroup parent) {  
       ViewHolder holder=null;  
       View view=convertView;  
       if(convertView==null){  
           holder=new ViewHolder();  
           view= LayoutInflater.from(context).inflate(R.layout.video_recycler_video_trim_thumbnail, parent,false);  
           holder.frameLayout=(SquareFrameLayout) view.findViewById(R.id.square_frame);  
           holder.thumbImage=(ImageView) view.findViewById(R.id.iv_tailor_img);  
           view.setTag(holder);  
       }else{  
           holder=(ViewHolder) view.getTag();  
           // Cancels the load started for this view's previous position, without interrupting it
           // if it is already running, and clears the old image so the recycled cell shows nothing
           // until the new frame arrives.
           holder.loadTask.cancel(false);  
           holder.thumbImage.setImageBitmap(null);  
       }    
       // Seconds of video per thumbnail: 30000 ms over 24 cells gives 1.25 s.
       frameDuration=(videoDurationMs/computeFrameCount())/1000.0f;  
       ViewGroup.LayoutParams params = holder.frameLayout.getLayoutParams();  
       // Each cell is an eighth of the screen wide whatever frameCount is, so on a 720 px screen
       // thumbWidth is 90 and trimWidth for 24 cells is 2160 px.
       params.width =screenWidth/8;  
       thumbWidth=params.width;  
       trimWidth=Math.round(computeFrameCount()*thumbWidth);  
       holder.frameLayout.setLayoutParams(params);  
     
       // The cast truncates to whole milliseconds. Example: position 3 × 1.25 s = 3.75, which requests
       // the frame at 3.75 s.
       long timeNanos=TimeUnit.MILLISECONDS.toNanos((long)(position*frameDuration*1000.0f)); 
       holder.loadTask=frameExtractor.requestFrame(holder, timeNanos);   
       return view;  
   }   
   /**
    * Passed as the callback to requestFrame, so an extracted frame lands in the image view this
    * holder owns; a null frame leaves the cell empty.
    */
   class ViewHolder implements FrameExtractor10.Callback{  
       public ImageView thumbImage;  
       public SquareFrameLayout frameLayout;  
       public AsyncTask<?, ?, ?> loadTask;  
       @Override  
       public void onFrameExtracted(ShareableBitmap frame, long timeNano) {  
            if (frame != null) { 
                thumbImage.setImageBitmap(frame.takeBitmap());
            }  
       }  
   }  
}
