/*
 * Runs a three-reel slot machine on a SurfaceView. A render thread repeatedly locks the surface
 * and draws by stage: 0 title, 1 spin or idle, 2 showing a win, 3 out of money. In stages 1 and 2
 * the same thread also advances the reels and judges a spin once all reels stop. Touches arrive on
 * the UI thread and change the same fields (reel flags, coin count, score) under the holder's
 * lock, so a touch and that frame logic never interleave. surfaceChanged sizes every bitmap from
 * the screen width and starts the thread; surfaceDestroyed and onpause end its loop.
 */
package com.gartaro.android.jgame;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

//　停止状態だと 表示自体は行わない。

class GameView extends SurfaceView implements SurfaceHolder.Callback, View.OnTouchListener {
	/**
	 * Starting balance. score is static and starts from it, so the balance is shared by all
	 * instances.
	 */
	final static int START_SCORE  = 500;
	final static String TBL_NAME = "SCORE";

	SurfaceHolder holder;
	GameThread thread;
	Bitmap f2, m2, l2, c2;
	Position pmask, pfront;
	/**
	 * Set in surfaceChanged before resize runs. Nearly every layout value is a fraction of gw; gh
	 * is used only for the title image and the coin row.
	 */
	static int gw,gh;	// width and height of Game screen.
	/**
	 * pause skips drawing but keeps the loop running; clearing ena ends the loop.
	 */
	static boolean pause;
	boolean ena;
	Context mcontext;
	Handler dhandler;
	Runnable selnext;

	static int score=START_SCORE;

	static DatabaseOpenHelper dbaseHelper;
	/**
	 * Top of the reel panel, 0.9 of the scaled front image height. Reel, mask and button
	 * coordinates are offsets below it, counted in symbol heights.
	 */
	float xh;
	static boolean Sstate = false;
	static List<String> Rlist = new ArrayList<String>();
	Resources res;

	static boolean sound_on = true;

	/**
	 * Builds the first render thread but does not start it; surfaceChanged starts it.
	 */
	public GameView(Context context, AttributeSet attrs) {
		super(context, attrs);

		res = context.getResources();
		mcontext = context;
		holder = getHolder();
		holder.addCallback(this);

		thread = new GameThread(holder, context, null);
		setOnTouchListener(this);
    	setFocusable(true);

    	dbaseHelper = new DatabaseOpenHelper(context, TBL_NAME, null, 1);

    	SoundManager.initSounds(mcontext);
    	SoundManager.loadSounds();
	}

	/**
	 * Must run after gw is set and before a frame draws. Symbols are gw/5 wide and gw/10 high, so
	 * gw = 720 gives 144 by 72; columns, buttons and text all scale from these two sizes.
	 */
	public void resize() {
		Bitmap tp = BitmapFactory.decodeResource(res, R.drawable.front3);

		// Keeps the aspect ratio: a 400 by 300 source at gw = 720 becomes 720 by 540.
		f2 = Bitmap.createScaledBitmap(tp,gw, tp.getHeight()*gw/tp.getWidth(), false);

		int xd = (int)(gw/5.f),yd = (int)(gw/10.f);
		tp = BitmapFactory.decodeResource(res, R.drawable.seven);
		// The bmark index equals the symbol value stored in reels, so this load order fixes which
		// picture each value shows.
		bmark[0] = Bitmap.createScaledBitmap(tp, xd, yd, false);
		tp = BitmapFactory.decodeResource(res, R.drawable.bar);
		bmark[1] = Bitmap.createScaledBitmap(tp, xd, yd, false);
		tp = BitmapFactory.decodeResource(res, R.drawable.melon);
		bmark[2] = Bitmap.createScaledBitmap(tp, xd, yd, false);
		tp = BitmapFactory.decodeResource(res, R.drawable.peach);
		bmark[3] = Bitmap.createScaledBitmap(tp, xd, yd, false);
		tp = BitmapFactory.decodeResource(res, R.drawable.banana);
		bmark[4] = Bitmap.createScaledBitmap(tp, xd, yd, false);
		tp = BitmapFactory.decodeResource(res, R.drawable.cherry);
		bmark[5] = Bitmap.createScaledBitmap(tp, xd, yd, false);
		tp = BitmapFactory.decodeResource(res, R.drawable.android);
		bmark[6] = Bitmap.createScaledBitmap(tp, xd, yd, false);

		tp = BitmapFactory.decodeResource(res, R.drawable.mask2);
		m2 = Bitmap.createScaledBitmap(tp,gw, (int)(gw*.8f), false);

		c2 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(res, R.drawable.coinm), xd, xd, false);
		tp = BitmapFactory.decodeResource(res, R.drawable.loose);
		l2 = Bitmap.createScaledBitmap(tp,xd,xd, false);
		tp.recycle();

		pmask = new Position(0.f,f2.getHeight() * 0.9f);

		xh = f2.getHeight()*0.9f;
		pfront = new Position(0.f,0.f);
}

	/**
	 * Each pass locks the canvas, draws unless paused, and posts the canvas in the finally block,
	 * so it is released even if drawing throws.
	 */
	class GameThread extends Thread {
		SurfaceHolder mSurfaceHolder;
		Context mContext;
		Handler mHandler;


		public GameThread(SurfaceHolder surfaceHolder, Context context,
				Handler handler) {
			mSurfaceHolder = surfaceHolder;
			mContext = context;
			mHandler = handler;
			res = context.getResources();
		}

		@Override
		public void run() {
			// ena is read on each pass, so clearing it ends the thread after the current frame.
			while(ena) {
				Canvas c = null;
				try {
					c = mSurfaceHolder.lockCanvas();
					synchronized(mSurfaceHolder) {
						if (!pause) {
							doDraw(c);
						}
					}
				}
				finally {
					if (c != null) {
						mSurfaceHolder.unlockCanvasAndPost(c);
					}
				}
			}
		}

		/**
		 * Stages 1 and 2 share draw1, which also drives the spin; any other stage draws nothing.
		 */
		private void doDraw(Canvas c) {
			synchronized(mSurfaceHolder) {
				switch(stage) {
				case 0:
					draw0(c);break;
				case 1:
				case 2:
					draw1(c);break;
				case 3:
					draw3(c);break;
				default:
				}
			}
		}

// 最初の画面
		private void draw0(Canvas canvas) {
			synchronized(mSurfaceHolder) {
				Paint paint = new Paint();
				Bitmap jack = BitmapFactory.decodeResource(res, R.drawable.jackpot);
				jack = Bitmap.createScaledBitmap(jack,gw,gh, false);

				canvas.drawColor(Color.WHITE);
				canvas.drawBitmap(jack, 0.f, 0.f, paint);
			}
		}

//処理中
		private void draw1(Canvas canvas) {
			synchronized(mSurfaceHolder) {
				Paint paint = new Paint();
				int i;
				String str;

				canvas.drawColor(Color.WHITE);
				float dh = gw/10.f;
				long ctime = System.currentTimeMillis();
				// The first frame after atime is 0 measures dt as 0, so the reels do not jump.
				if (atime <= 0) atime = ctime;
				int dt = (int)(ctime-atime);
				atime = ctime;
				// sf is pixels per millisecond. At sf = 1 a 16 ms frame moves a reel 16 px; with
				// gw = 720 (dh = 72) a symbol steps about every five frames.
				float df = dt*sf;
//処理本体
				for (i = 0; i < 3; i++) {
					if (mvf[i])
						mf[i] += df;
					// Past one symbol height the offset resets to 0 and the overshoot is dropped,
					// so rn steps at most once per frame. mvfp is copied into mvf only here, so a
					// stopped reel always rests aligned.
					if (mf[i] > dh) {
						mf[i] = 0.f;
						mvf[i] = mvfp[i];
						rn[i]++;
						if (rn[i] >= REEL_SIZE)
							rn[i] = 0;
					}
					// When all three reels are still, setstage judges the spin; clearing ongame
					// makes this happen once per spin.
					if (ongame== true){
						if (!(mvf[0]|mvf[1]|mvf[2])){
							setstage(2);
							ongame = false;
						}
					}

//表示
					final float xha = xh+bmark[0].getHeight();
					canvas.drawBitmap(bmark[reels[i][(rn[i]+3)%REEL_SIZE]],gw*(i+1)/5.f, mf[i]+xha,paint);
					canvas.drawBitmap(bmark[reels[i][(rn[i]+2)%REEL_SIZE]],gw*(i+1)/5.f,dh+xha+mf[i],paint);
					canvas.drawBitmap(bmark[reels[i][(rn[i]+1)%REEL_SIZE]],gw*(i+1)/5.f,2*dh+xha+mf[i],paint);
					canvas.drawBitmap(bmark[reels[i][rn[i]]],gw*(i+1)/5.f,3*dh+xha+mf[i],paint);
				}
				drawMask(canvas);
				canvas.drawBitmap(f2, pfront.posx(), 0.f, paint);

				str = res.getString(R.string.sstop);
				paint.setTextSize(gw*0.05f);
				paint.setColor(Color.BLUE);
				paint.setTextAlign(Paint.Align.CENTER);
				float ybase = bmark[0].getHeight();
				float xbase = bmark[0].getWidth();
				// A stop label appears under the button of each reel that is still turning.
				for (i=0;i<3;i++) {
					if (mvf[i]){
						paint.setTextAlign(Paint.Align.CENTER);
						paint.setColor(Color.WHITE);
						canvas.drawText(str,(1.5f+i)*xbase, xh+6*ybase, paint);
					}
				}

				if (!(mvf[0]|mvf[1]|mvf[2])){
					str = res.getString(R.string.sstart);
					canvas.drawText(str, 4.5f*xbase, (float)(xh+ybase*5.8), paint);
				}
				paint.setColor(Color.RED);
				paint.setStyle(Paint.Style.STROKE);
				paint.setStrokeWidth(2.0f);

				// cly, clyu and clyd are the centres of the middle, bottom and top rows (larger y
				// is lower). clydu and clydd are the bottom and top window edges, used by the
				// diagonals.
				final float f=0.5f*xbase,clx=0.9f*xbase, clx2=4.1f*xbase;
				final float cly = xh+3.5f*ybase, clyu=cly+ybase, clyd=cly-ybase;
				final float clydu=clyu+0.5f*ybase, clydd=clyd - 0.5f * ybase;
				boolean stopped;
				if (!(mvf[0]|mvf[1]|mvf[2]))
					stopped = true;
				else
					stopped = false;
				// While idle, the lines the bet covers are shown: 1 coin the middle row, 2 coins
				// three rows, 3 coins the rows plus both diagonals.
				if (stage == 1){
					switch (coin_num) {
					case 1:
						if (stopped)
							canvas.drawLine(clx, cly, clx2, cly, paint);
						break;
					case 2:
						if (stopped){
							canvas.drawLine(clx, cly, clx2, cly, paint);
							canvas.drawLine(clx, clyu, clx2, clyu, paint);
							canvas.drawLine(clx, clyd, clx2, clyd, paint);
						}
						break;
					case 3:
						if (stopped) {
							canvas.drawLine(clx, cly, clx2, cly, paint);
							canvas.drawLine(clx, clyu, clx2, clyu, paint);
							canvas.drawLine(clx, clyd, clx2, clyd, paint);
							canvas.drawLine(clx, clydu, clx2, clydd, paint);
							canvas.drawLine(clx, clydd, clx2, clydu, paint);
						}
						break;
					default:
					}
				}else
				if (stage == 2){
					switch (coin_num){
					case 1:
						if (atari[1] || catari[1])
							canvas.drawLine(clx, cly, clx2, cly, paint);
						break;
					case 2:
						for (i=0; i<3; i++){
							if(atari[i] || catari[i]){
								switch (i) {
								case 0:
									canvas.drawLine(clx, clyu, clx2, clyu, paint);
									break;
								case 1:
									canvas.drawLine(clx, cly, clx2, cly, paint);
									break;
								case 2:
									canvas.drawLine(clx, clyd, clx2, clyd, paint);
									break;
								default:
								}
							}
						}
						break;
					case 3:
						for (i=0;i<5;i++){
							if (atari[i] || catari[i]){
								switch (i){
								case 0:
									canvas.drawLine(clx, clyu, clx2, clyu, paint);
									break;
								case 1:
									canvas.drawLine(clx, cly, clx2, cly, paint);
									break;
								case 2:
									canvas.drawLine(clx, clyd, clx2, clyd, paint);
									break;
								case 3:
									canvas.drawLine(clx, clydu, clx2, clydd, paint);
									break;
								case 4:
									canvas.drawLine(clx, clydd, clx2, clydu, paint);
									break;
								}
							}
						}
						break;
					default:
					}
				}

				paint.reset();
				paint.setColor(Color.YELLOW);
				paint.setTextSize(gw*.1f);
				paint.setTextAlign(Paint.Align.CENTER);
				canvas.drawText(String.format("$%10d", score), 1.5f*xbase, xh+1.5f*ybase, paint);
				paint.setTextSize(gw*.06f);
				paint.setColor(Color.BLACK);
				// gmark is the payout of the last judged spin; it is reset to 0 when a spin
				// starts.
				if (gmark ==0) {
					canvas.drawText(res.getString(R.string.ntry), 3.5f*xbase, xh+1.5f*ybase, paint);
				}else{
					canvas.drawText(String.format("You get $%4d", gmark), 3.5f*xbase, xh+1.5f*ybase, paint);
				}

			}
			// Called outside the block above; drawCoin takes the lock itself.
			drawCoin(canvas);
		}

		/**
		 * Grey bands above, below and beside the window leave a frame only over the three reel
		 * columns. These button rectangles must match the hit boxes in checkKey and checkCoin.
		 */
		private void drawMask(Canvas canvas) {
			Paint paint = new Paint();
			paint.setColor(Color.GRAY);
			float ybase = bmark[0].getHeight();
			float xbase = bmark[0].getWidth();

			canvas.drawRect(0.f,xh, gw, 2*ybase+xh, paint);
			canvas.drawRect(0.f,5*ybase+xh, gw, (float)(xh+ybase*6.5),paint);
			canvas.drawRect(0.f,2*ybase+xh, xbase, xh+5*ybase,paint);
			canvas.drawRect(gw-xbase,2*ybase+xh, gw, 5*ybase+xh,paint);
//スタートボタン
			paint.setColor(Color.GREEN);
			canvas.drawCircle(4.5f*xbase, (float)(xh+ybase*5.6),(float)(ybase*0.8), paint);
//ストップボタン
			paint.setColor(Color.LTGRAY);
			canvas.drawRect(xbase*1.1f, xh+5.4f*ybase, xbase*1.9f, xh+6.2f*ybase, paint);
			canvas.drawRect(xbase*2.1f, xh+5.4f*ybase, xbase*2.9f, xh+6.2f*ybase, paint);
			canvas.drawRect(xbase*3.1f, xh+5.4f*ybase, xbase*3.9f, xh+6.2f*ybase, paint);

// コインの数選択ボタン
			if (coin_num == 1)
				paint.setColor(Color.RED);
			else
				paint.setColor(Color.MAGENTA);
			// The selected coin count is red and the others magenta.
			canvas.drawRect(xbase*0.25f, xh+2.4f*ybase, xbase*0.75f, xh+3.4f*ybase, paint);
			if (coin_num == 2)
				paint.setColor(Color.RED);
			else
				paint.setColor(Color.MAGENTA);
			canvas.drawRect(xbase*0.25f, xh+3.4f*ybase, xbase*0.75f, xh+4.4f*ybase, paint);
			if (coin_num == 3)
				paint.setColor(Color.RED);
			else
				paint.setColor(Color.MAGENTA);
			canvas.drawRect(xbase*0.25f, xh+4.4f*ybase, xbase*0.75f, xh+5.4f*ybase, paint);
//コイン枚数の表示
			paint.setColor(Color.WHITE);
			paint.setTextAlign(Paint.Align.CENTER);
			paint.setTextSize(ybase*0.8f);
			canvas.drawText("1", 0.5f*xbase, xh+3.3f*ybase, paint);
			canvas.drawText("2", 0.5f*xbase, xh+4.3f*ybase, paint);
			canvas.drawText("3", 0.5f*xbase, xh+5.3f*ybase, paint);
			paint.setTextSize(ybase*0.25f);
			paint.setColor(Color.YELLOW);
			canvas.drawText("coins", 0.5f*xbase, xh+5.7f*ybase, paint);

		}

		/**
		 * One coin per full 100 of score, at most eight, spaced gw/8 apart; a score of 350 shows
		 * three.
		 */
		private void drawCoin(Canvas canvas) {
			synchronized(mSurfaceHolder) {
				Paint paint = new Paint();
				int num = score / 100;
				if (num > 8)
					num=8;
				float div= gw/8.f;
				for (int i = 0;i<num;i++){
					canvas.drawBitmap(c2, i*div,gh-c2.getHeight(), paint);
				}
			}

		}

		private void draw3(Canvas canvas) {
			synchronized(mSurfaceHolder) {
				Paint paint = new Paint();
				canvas.drawColor(Color.WHITE);
				// Draws l2 centred across the width, at pmask's y plus the mask height.
				canvas.drawBitmap(l2, (gw-l2.getWidth())/2, pmask.posy()+m2.getHeight(), paint);
			}
		}

	}

	/**
	 * Leaving stage 1 judges the spin. If checkAtari reports a result, a positive payout is
	 * credited and stg is entered; if not, stage stays 1. In both cases a score of 0 or below
	 * gives stage 3. From any other stage stg is taken as given.
	 */
	public void setstage(int stg) {
		if (stage == 1) {
			if (checkAtari()) {
				if (gmark > 0){
					saveGmark();
				}
				if (score>0)
					stage = stg;
				else
					stage = 3;
			}else{
				if (score >0)
					stage = 1;
				else
					stage = 3;
			}
		}else {
			stage=stg;
		}
	}

	/**
	 * Plays sound 1 for payouts under 100 and sound 2 from 100 up, then credits the payout.
	 */
	private void saveGmark() {
		if (gmark < 100) {
			playSound(1);
		}else{
			playSound(2);
		}
		score += gmark;
	}

	/**
	 * Fills gxban from the visible rows, marks matching lines in atari with their symbol in
	 * katari, marks cherry lines in catari, and adds the bet's payout to gmark. Symbol 5 is drawn
	 * with the cherry bitmap. Returns true for any match or a left-reel cherry, even one on a line
	 * not bet.
	 */
	private boolean checkAtari() {
		boolean res= false;

		int[][] gxban = new int[3][3];

		for (int i = 0; i< 5; i++){
			atari[i] = false;
			catari[i] = false;
			katari[i] = -1;
		}
		catari[5] = false;

		while(mvf[0]|mvf[1]|mvf[2]){};

		// gxban[reel][row] has row 0 at the bottom (rn) and row 2 at the top, wrapping the strip:
		// rn = 24 gives 24, 0, 1.
		for (int i = 0;i<3;i++){
			for (int j = 0; j < 3; j++){
				int ix;
				if (rn[i]+j>=REEL_SIZE) {
					ix = rn[i]+j-REEL_SIZE;
				}else{
					ix = rn[i]+j;
				}
				gxban[i][j] = reels[i][ix];
			}
		}
		for (int i = 0; i < 3; i++){
			if (gxban[0][i] == gxban[1][i] &&
					gxban[1][i] ==gxban[2][i]) {
				atari[i] = true;
				katari[i] = gxban[0][i];
				res = true;
			}
		}
		if (gxban[0][0] == gxban[1][1] &&
				gxban[1][1] == gxban[2][2]) {
				atari[3] = true;
				katari[3] = gxban[0][0];
				res = true;
		}
		if (gxban[0][2] == gxban[1][1] &&
				gxban[1][1] ==gxban[2][0]) {
				atari[4] = true;
				katari[4] = gxban[0][2];
				res = true;
		}

		// saku1 and saku2 are the lowest rows with a cherry on the left and middle reels.
		int saku1 = -1, saku2 = -1;
		for (int i = 0; i < 3; i++) {
			if (gxban[0][i] == 5) {
				saku1 = i;
				res = true;
				break;
			}
		}
		if(saku1 >= 0)
			for (int i = 0; i < 3; i++) {
				if (gxban[1][i] == 5){
					saku2 = i;
					break;
				}
		}
		// catari marks the lines through the left cherry. catari[5] stays true (lower pay) unless
		// a middle cherry lies on one of them; for example a left bottom cherry with a middle
		// bottom or centre cherry clears it.
		if(saku1 >= 0 && saku2 <0){ // チェリーが左リールだけに出た場合

			catari[5] = true;
			if (saku1 == 0) {
				catari[0] = true;
				catari[3] = true;
			}else if (saku1 == 1) {
				catari[1] = true;
			}else{
				catari[2] = true;
				catari[4] = true;
			}
			catari[saku1] = true;
		} else if (saku1 >= 0 && saku2 >= 0) {
			if (saku1 == 0) {
				catari[0] = true;
				catari[3] = true;
				if (saku2 <= 1)
					catari[5] = false;
				else
					catari[5] = true;
			}else if (saku1 == 1) {
				catari[1] = true;
				if (saku2 == 1)
					catari[5] = false;
				else
					catari[5] = true;
			}else if (saku1 == 2) {
				catari[2] = true;
				catari[4] = true;
				if (saku2 >= 1)
					catari[5] = false;
				else
					catari[5] = true;
			}

		}
		// Line wins pay mark[symbol]. Example: 2 coins with three melons (symbol 2) on the top row
		// adds mark[2] = 15.
		switch(coin_num){
		case 1:
			if (atari[1])
				gmark += mark[katari[1]];
			break;
		case 2:
			for (int i=0;i<3;i++)
				if (atari[i])
					gmark += mark[katari[i]];
			break;
		case 3:
			for (int i=0;i<5;i++)
				if (atari[i])
					gmark += mark[katari[i]];
			break;
		}
		// A cherry line pays 5 with a linked middle cherry and 2 without. With 3 coins, a bottom
		// or top cherry covers a row and a diagonal and pays 7 or 4 once.
		switch(coin_num){
		case 1:
			if (catari[1]){
				if (catari[5])
					gmark += 2;
				else
					gmark += 5;
			}
			break;
		case 2:
			for (int i = 0;i<3;i++)
				if(catari[i]){
					if (catari[5])
						gmark += 2;
					else
						gmark += 5;
				}
			break;
		case 3:
			if (catari[0]||catari[2]){
				if (catari[5] == false)
					gmark += 7;
				else
					gmark += 4;
			}
			if (catari[1]){
				if (catari[5] == false)
					gmark += 5;
				else
					gmark +=2;
			}
			break;
		}
		return(res);
	}

	/**
	 * A touch on a coin button returns 1, 2 or 3; anywhere else keeps the current count.
	 */
	private int checkCoin(float x, float y) {
		float ybase = bmark[0].getHeight();
		float xbase = bmark[0].getWidth();
		RectF[] rf = {
				new RectF(0.25f*xbase, xh+2.4f*ybase, 0.75f*xbase, xh+3.4f*ybase),
				new RectF(0.25f*xbase, xh+3.4f*ybase, 0.75f*xbase, xh+4.4f*ybase),
				new RectF(0.25f*xbase, xh+4.4f*ybase, 0.75f*xbase, xh+5.4f*ybase)
		};
		for (int i = 0;i<3;i++){
			if (rf[i].contains(x, y)){
				return(i+1);
			}
		}
		return(coin_num);
	}

	/**
	 * Returns 0 to 2 for the stop buttons, 3 for the square around the start circle, or -1.
	 */
	private int checkKey(float x, float y){
		float ybase = bmark[0].getHeight();
		float xbase = bmark[0].getWidth();
		int res = -1;
		RectF[] rf = {
				new RectF(1.1f*xbase, xh+5.4f*ybase, 1.9f*xbase, xh+6.2f*ybase),
				new RectF(2.1f*xbase, xh+5.4f*ybase, 2.9f*xbase, xh+6.2f*ybase),
				new RectF(3.1f*xbase, xh+5.4f*ybase, 3.9f*xbase, xh+6.2f*ybase),
				new RectF(4.1f*xbase, xh+5.1f*ybase, 4.9f*xbase, xh+6.2f*ybase),
		};

		for (int i=0; i< 4; i++){
			if (rf[i].contains(x, y)){
				res = i;
				break;
			}
		}
		return res;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int b;
		float x = event.getX();
		float y = event.getY();
		int i,ekind;
		ekind = event.getAction();
		if (ekind == MotionEvent.ACTION_DOWN) {
		synchronized(thread.mSurfaceHolder) {// not while the render thread draws or judges a frame
		switch(stage){
		case 0:
			setstage(1);
			break;
		case 1:
			b = checkKey(x,y);
			if (b>=0){
				if (b<3){
					mvfp[b] = false;
					playSound(4);
				}else if(b == 3) {
					if (coin_num > 0){
						gmark = 0;
						if (!(mvf[0]|mvf[1]|mvf[2])){
							score -=coin_num;
							for (i=0;i<3;i++)
							{
								ongame = true;
								mvf[i] = true;
								mvfp[i]=true;
							}
							playSound(3);
						}
					}
				}
			}else {
				if (!(mvf[0]|mvf[1]|mvf[2]))
					coin_num = checkCoin(x,y);
			}
			break;
		case 2:
			b = checkKey(x,y);
			if (b==3 && coin_num > 0) {
				gmark = 0;
				score -=coin_num;
				// From stage 2, setstage goes straight to 1 without judging.
				setstage(1);
				for (i=0;i<3;i++)
				{
					ongame = true;
					mvf[i] = true;
					mvfp[i] = true;
				}
				playSound(3);
			}else {
				if (!(mvf[0]|mvf[1]|mvf[2]))
					coin_num = checkCoin(x,y);
			}
			break;
		case 3:
			dhandler.post(selnext);
			break;
		}
		}
		}
		return false;
	}

	/**
	 * Size and bitmaps are updated before unpausing, so the next frame uses the new layout.
	 */
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		gw = width;
		gh = height;
		resize();
		pause = false;
		if (!thread.isAlive())
		{
			thread = new GameThread(holder, mcontext, null);// a thread runs only once
			// ena must be true before start, or the new loop exits at once.
			ena  = true;
			thread.start();
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {

	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Clears ena and joins the render thread, retrying on interrupt, so no frame is drawn
		// after this returns.
		boolean retry = true;
		stopSound(3);

		SoundManager.cleanup();
		Sstate = false;
		ena = false;
		while(retry) {
			try {
				thread.join();
				retry = false;
			}
			catch (InterruptedException e) {

			}
		}

	}

	/**
	 * The loop ends after its current frame; the next surfaceChanged starts a fresh thread.
	 */
	public void onpause() {
		pause = true;
		ena = false;
	}

	/**
	 * Length of each strip in reels; rn wraps at this value.
	 */
	final static int REEL_SIZE = 25;
	/**
	 * stage runs 0 to 3 as drawn by doDraw; coin_num is the bet, 1 to 3.
	 */
	int stage=0, coin_num = 3;
	int reels[][] = {
			{0,1,2,3,4,6,0,3,2,3,6,4,6,1,2,3,6,5,6,1,2,3,4,5,6},
			{6,3,2,3,4,5,6,4,2,3,4,5,0,1,6,3,4,5,0,1,6,3,4,5,6},
			{0,6,2,3,4,5,6,3,2,6,4,5,0,1,6,3,4,5,6,1,4,6,2,5,3}
	};
	/**
	 * Line payout indexed by symbol value. Symbols 5 and 6 pay 0 here; cherries pay through
	 * catari.
	 */
	int mark[] = {300,100,15,10,12,0,0};
	int gmark = 0;
	/**
	 * Strip index of each reel's bottom visible row.
	 */
	int[] rn = new int[3];
	boolean[] atari = new boolean[5];
	boolean[] catari = new boolean[6];
	int[] katari = new int[5];
	long atime=0;
	/**
	 * mf is each reel's pixel offset into the current symbol.
	 */
	float sf=1.f, mf[]= new float[3];
	/**
	 * mvf means turning this frame; mvfp is the state mvf takes at the next boundary.
	 */
	boolean[] mvfp = new boolean[3];
	boolean[] mvf = new boolean[3];
	boolean ongame = false;
	Bitmap[] bmark = new Bitmap[7];
	public void playSound(int num) {
		if (sound_on) {
			SoundManager.playSound(num, 1);
		}
	}

	public void stopSound(int num){
		SoundManager.stopSound(num);
	}

	class Position{
		float x,y;
		Position(float xx, float yy){
			x=xx;y=yy;
		}
		float posx() {return x;}
		float posy() {return y;}
	}
}
