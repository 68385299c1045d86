/*
 * Queues incoming gifts and shows them as animated rows in a container, merging repeats of the
 * same gift from the same sender into a running count. addGift only enqueues. showGift starts
 * polling through the handler: GET_QUEUE_GIFT takes one gift and sends SHOW_GIFT_FLAG, which
 * either adds a row or bumps an existing row's count. The end of each count animation asks for the
 * next gift. A sweep every 2000 ms, and the eviction when a third new row arrives, send
 * REMOVE_GIFT_VIEW. All view work runs on the handler's thread, and rows share their state through
 * view tags.
 */
package live.rainbow.android.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradetro.reusable.utils.ImageUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import io.rong.imageloader.core.DisplayImageOptions;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.LinkedBlockingQueue;

import live.rainbow.android.R;
import live.rainbow.android.model.ReceiveGiftModel.Gift;

public class GiftShowManager {
	
	/**
	 * The handler acts on these three codes: poll the queue, show or update one gift row, and
	 * slide a row out and remove it.
	 */
	private static final int GET_QUEUE_GIFT = 0;
	private static final int SHOW_GIFT_FLAG = 1;
	private static final int REMOVE_GIFT_VIEW = 2;
	
	/**
	 * Every child is a row inflated by the handler. The sweep and the eviction read each row's
	 * name tag as a Long, so rows must only be added by this class.
	 */
	private LinearLayout giftCon;//礼物容器
	/**
	 * Unbounded and thread-safe, so addGift may be called from any thread while the handler polls
	 * on its own thread.
	 */
	private LinkedBlockingQueue<Gift> queue;
	private TranslateAnimation inAnim;//进入动画
	private TranslateAnimation outAnim;//出去动画
	/**
	 * One shared instance: each gift shown replaces its listener, and the end of the animation
	 * triggers the next poll.
	 */
	private ScaleAnimation giftNumAnim;//礼物动画
	private Context cxt;
	/**
	 * timer drives the idle-row sweep. queueTimer drives the 500 ms poll and is made only once, by
	 * the first showGift.
	 */
	private Timer timer;
	private Timer queueTimer;
	
	/**
	 * Must be built on a thread with a Looper, because the handler field binds to the creating
	 * thread's looper and all view work runs there.
	 */
	public GiftShowManager(Context cxt,LinearLayout giftCon){
		this.cxt = cxt;
		this.giftCon = giftCon;
		queue = new LinkedBlockingQueue<Gift>();
		inAnim = (TranslateAnimation) AnimationUtils.loadAnimation(this.cxt, R.anim.gift_in);
		outAnim = (TranslateAnimation) AnimationUtils.loadAnimation(this.cxt, R.anim.gift_out);
		giftNumAnim = (ScaleAnimation) AnimationUtils.loadAnimation(this.cxt, R.anim.gift_num);
		// Runs on the handler's thread, which owns the views, every 2000 ms, starting after 2000 ms:
		// the Timer thread only posts it. Any row whose last update is at least 4000 ms old is handed
		// to the handler for removal.
		final TimerTask task = new TimerTask() {
			@Override
			public void run() {
				int count = giftCon.getChildCount();
				for(int i = 0;i<count;i++){
					TextView name = (TextView) giftCon.getChildAt(i).findViewById(R.id.name);
					long nowtime = System.currentTimeMillis();
					long upTime = (Long) name.getTag();
					if(nowtime - upTime >= 4000){
						Message msg = new Message();
						// The row itself is sent, so rows added or removed before the message runs
						// don't change which one goes.
						msg.obj = giftCon.getChildAt(i);
						msg.what = REMOVE_GIFT_VIEW;
						handler.sendMessage(msg);
					}
				}			
			}
		};
		timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				handler.post(task);
			}
		}, 2000, 2000);
	}
	
	/**
	 * Polls the queue once right away, then every 500 ms from the first call on.
	 */
	public void showGift(){
		options3 = new DisplayImageOptions.Builder()
		.showStubImage(R.mipmap.ic_launcher)          //设置图片下载期间显示的图片
		.showImageForEmptyUri(R.mipmap.ic_launcher)  //设置图片Uri为空或是错误的时候显示的图片
		.showImageOnFail(R.mipmap.ic_launcher)       //设置图片加载/解码过程中错误时候显示的图片
		.cacheInMemory(true)                        //设置下载的图片是否缓存在内存中
		.cacheOnDisc(true)                         //设置下载的图片是否缓存在SD卡中
		 .bitmapConfig(Bitmap.Config.ARGB_8888)
		 .build();
		handler.sendEmptyMessage(GET_QUEUE_GIFT);
		TimerTask task = new TimerTask() {
			@Override
			public void run() {
				handler.sendEmptyMessage(GET_QUEUE_GIFT);
			}
		};
		// Each later call still sends one immediate poll but starts no second timer.
		if (queueTimer == null) {
			queueTimer = new Timer();
			queueTimer.schedule(task, 500, 500);
		}
	}

	/**
	 * Stops both timers; called when the screen is destroyed.
	 */
	public void release() {
		// Cancelling leaves messages already sent to the handler in place, so a queued show or
		// removal can still run after this.
		timer.cancel();
		if (queueTimer != null) {
			queueTimer.cancel();
		}
	}
	
	/**
	 * Returns true for any non-null gift, since the queue has no bound. The gift is only shown
	 * once showGift has started polling.
	 */
	public boolean addGift(Gift vo){
		return queue.add(vo);
	}

	
	
	private DisplayImageOptions options3;
	
	private Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case GET_QUEUE_GIFT:
				// An empty queue just ends this round; the next tick or the next count-animation
				// end polls again.
				Gift vo = queue.poll();
				if(vo != null){
					Message giftMsg = new Message();
					giftMsg.obj = vo;
					giftMsg.what = SHOW_GIFT_FLAG;
					handler.sendMessage(giftMsg);
				}
				break;
			case SHOW_GIFT_FLAG:
				final Gift showVo = (Gift) msg.obj;
				String userId = showVo.getFromId();
				String giftId = showVo.getGiftId();
				// The row key is sender id and gift id with a slash between. For example, sender "12"
				// and gift "7" give "12/7".
				userId = userId+"/"+giftId;
				int num = showVo.getGiftNumber();
				final View giftView = giftCon.findViewWithTag(userId);
				// Each finished count animation asks for the next gift at once, so a backlog
				// drains faster than the 500 ms tick alone would allow.
				giftNumAnim.setAnimationListener(new AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {
					}				
					@Override
					public void onAnimationRepeat(Animation animation) {
					}
					
					@Override
					public void onAnimationEnd(Animation animation) {
						handler.sendEmptyMessage(GET_QUEUE_GIFT);
					}
				});
				if(giftView == null){//不存在
					int count = giftCon.getChildCount();
					// At most two rows stay, and the older of the first two goes. Example: stamps
					// 1000 and 3000 give 1000 > 3000 false, so the first row is removed; equal
					// stamps also remove the first. The removal is queued and animated, so the new
					// row briefly makes three.
					if(count >= 2){
					    View giftView1 = giftCon.getChildAt(0);
						long lastTime1 = (Long) giftView1.findViewById(R.id.name).getTag();
						View giftView2 = giftCon.getChildAt(1);
						long lastTime2 = (Long) giftView2.findViewById(R.id.name).getTag();
						Message rmMsg = new Message();
						if(lastTime1 > lastTime2){
							rmMsg.obj = giftView2;
						}else{
							rmMsg.obj = giftView1;
						}
						rmMsg.what = REMOVE_GIFT_VIEW;
						handler.sendMessage(rmMsg);
					}
					// Each row carries three tags: the row holds the key, gift_num holds the
					// running count as an Integer, and name holds the last update time as a Long.
					View v = LayoutInflater.from(cxt).inflate(R.layout.item_show_gift, null);
					v.setTag(userId);
					final TextView tv1 = (TextView) v.findViewById(R.id.gift_num);
					tv1.setTag(num);
					tv1.setText("X" + num);
					final TextView tv = (TextView) v.findViewById(R.id.name);
					tv.setText(showVo.getFromNickname());
					tv.setTag(System.currentTimeMillis());
					
					final ImageView userImage = (ImageView) v.findViewById(R.id.giftRecvImage);
					ImageUtils.loadImage(cxt, showVo.getGiftPic(), userImage);
					
					final CircleImageView giftSendUserImage = (CircleImageView) v.findViewById(R.id.giftSendUserImage);
					ImageUtils.loadImage(cxt, showVo.getFromPic(), R.drawable.avatar_empty, giftSendUserImage);
					
					final TextView giftText = (TextView) v.findViewById(R.id.giftText);
					giftText.setText("Sent a " + showVo.getGiftName());
					
					giftCon.addView(v);
					v.startAnimation(inAnim);
					// The count animation waits until the row has slid in, and the end of that
					// animation then polls again.
					inAnim.setAnimationListener(new AnimationListener() {
						@Override
						public void onAnimationStart(Animation animation) {
						}
						
						@Override
						public void onAnimationRepeat(Animation animation) {
						}
						
						@Override
						public void onAnimationEnd(Animation animation) {
							tv1.startAnimation(giftNumAnim);
						}
					});
				}else{
					// For a matching row, the counts add up: a tag of 3 plus 2 shows "X5". The
					// fresh stamp spares the row from the sweep for another 4000 ms.
					TextView tv1 = (TextView) giftView.findViewById(R.id.gift_num);
					int sum = (Integer) tv1.getTag() + num;
					tv1.setText("X" +sum);
					tv1.setTag(sum);
					TextView tv = (TextView) giftView.findViewById(R.id.name);
					tv.setTag(System.currentTimeMillis());
					tv1.startAnimation(giftNumAnim);
				}
				break;
			case REMOVE_GIFT_VIEW:
				final View removeView = (View) msg.obj;
				// A fresh out animation for each removal, so each one's end removes its own row.
				outAnim = (TranslateAnimation) AnimationUtils.loadAnimation(cxt, R.anim.gift_out);
				outAnim.setAnimationListener(new AnimationListener() {
					
					@Override
					public void onAnimationStart(Animation animation) {
					}
					
					@Override
					public void onAnimationRepeat(Animation animation) {
					}
					
					@Override
					public void onAnimationEnd(Animation animation) {
						// The row is removed only after its out animation ends; one already gone is
						// left as it is.
						giftCon.removeView(removeView);
					}
				});
				// A null row is skipped, so no out animation runs.
				if(removeView != null){
					removeView.startAnimation(outAnim);
				}
				break;
			default:
				break;
			}
		}
	};
	
	
}
