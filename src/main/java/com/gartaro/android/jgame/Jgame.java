package com.gartaro.android.jgame;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Hosts the GameView, the AdMob banner and the interstitial, and keeps the current score in
 * preferences between runs.
 */
public class Jgame extends FragmentActivity  {
	
	GameView gban; //GAMEVIEW class
	Resources res;
	private int pscore;//previse score
	public  static final String PREFS_NAME = "MyPFile";
	InterstitialAd mInterstitialAd;
	private AdRequest request;
	private AdView adView;
	Handler Dhandler = new Handler();
	/**
	 * GameView posts this through Dhandler, so the dialog is shown on the thread that created the
	 * activity.
	 */
	Runnable Selnext = new Runnable() {// asks whether to play the next stage
		@Override
		public void run() {
			showdialog(0);
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) { 
        super.onCreate(savedInstanceState); 
        setContentView(R.layout.main);
        gban = (GameView) findViewById(R.id.gv);//get main gameview on xml

		gban.dhandler = Dhandler;//lets the game view post the next-stage dialog
		gban.selnext = Selnext; 
		// Create the interstitial.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");//interstitiarl AD
        //google.add request after end of game
		requestNewInterstitial();
		// Look up the AdView as a resource 
		adView = (AdView) findViewById(R.id.adView);//google add banner
		// Create an ad request. 
		request = new AdRequest.Builder().build();
		// Start loading the ad in the background. 
		adView.loadAd(request);
		// START_SCORE doubles as the "no saved game" marker, so a saved score equal to it offers
		// no continue.
		pscore=getSharedPreferences(PREFS_NAME, MODE_PRIVATE).getInt("score", GameView.START_SCORE);//previse score
		
		if ( pscore != GameView.START_SCORE) {//if prevoise score exists
		    gban.score = pscore;//kept by onStop till the question is answered
		    showdialog(1);
		}
	}

	private void requestNewInterstitial() {
		
	    AdRequest adRequest = new AdRequest.Builder().build();
	    mInterstitialAd.loadAd(adRequest);
	}
	private void showdialog(final int id) { 
		 MyAlertDialogFragment fg= MyAlertDialogFragment.newInstance(id);//set alert deiplay mode
		 fg.setCancelable(false);//the fragment's flag overrides the builder's
 	     // Both dialog modes use the same tag.
 	     fg.show(getSupportFragmentManager(), "tag");
		 
	}

	@Override
	public void onPause() {
		super.onPause();
		adView.pause();//google add
		gban.onpause();
	}

	@Override
	public void onResume() {
		super.onResume();
		
		// A paused GameView is replaced by rebuilding the layout. The new instance has to be wired
		// to the handler and runnable again, and both ads are requested again.
		if (gban.pause) {
			setContentView(R.layout.main);// main画面をして上書き
			gban = (GameView) findViewById(R.id.gv);
			gban.dhandler = Dhandler;
			gban.selnext = Selnext;
			requestNewInterstitial();
			// Look up the AdView as a resource. 
			adView = (AdView) findViewById(R.id.adView);
			// Create an ad request. 
			request = new AdRequest.Builder().build();
			// Start loading the ad in the background. 
			adView.loadAd(request);
		}

	}

	@Override
	protected void onStop() {
		super.onStop();
		SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		// This is saved on every stop, so the next onCreate can offer to continue. commit writes
		// synchronously before returning.
		editor.putInt("score", gban.score);// current score save
		editor.commit();
		if (isFinishing() && mInterstitialAd.isLoaded()) {//not when the app only goes to the background
	        mInterstitialAd.show();//interstitial google ad
	    }
		}

	@Override
	public void onDestroy() { 
		// The banner is destroyed before the activity's own teardown.
		adView.destroy();//google ad
	    super.onDestroy(); 
	}
	/**
	 * The "title" argument selects the mode: 0 asks about the next stage, 1 asks whether to
	 * continue the saved score.
	 */
	public static class MyAlertDialogFragment extends DialogFragment {
		int mNum;
		boolean ndone = false;
		EditText editexts;//TEXT INPUT
		Resources res;

		/** Create a new instance of MyAlertDialogFragment, providing the dialog mode as the "title" argument. */
		public static MyAlertDialogFragment newInstance(final int title) {
				MyAlertDialogFragment frag = new MyAlertDialogFragment();
				Bundle args = new Bundle();
				args.putInt("title", title);
				frag.setArguments(args);
				return frag;
			}

		@Override
		public void onDismiss(final DialogInterface dialog) {
				ndone = false;
		}

		@Override
		public Dialog onCreateDialog(final Bundle savedInstanceState) {//AlertDialog: 画面遷移しないで、その上に画面を表示するやつ


		Resources res = getResources();// JGameStringXML;
		// The host activity must be a Jgame, because the buttons reach its GameView and ads.
		final Jgame jg = (Jgame) getActivity();// a static fragment, so the fragment manager can make it again
	    mNum = getArguments().getInt("title");

		final AlertDialog.Builder builder = new AlertDialog.Builder(
					getActivity());
		AlertDialog dialog = null;
		switch (mNum) {
		case 0:// next stage?
			builder.setMessage(res.getString(R.string.donext))
					.setCancelable(false)
					.setPositiveButton("yes",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(
										final DialogInterface dg,
										final int id) {
									// Playing on restarts at stage 1 with the starting score.
									jg.gban.score = GameView.START_SCORE;
									jg.gban.setstage(1);
									dismiss();
								}
							})
					.setNegativeButton("No",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(
										final DialogInterface dg,
										final int id) {
									// The interstitial is shown only if it has finished loading;
									// the activity finishes either way.
									if (jg.mInterstitialAd.isLoaded()) {
								        jg.mInterstitialAd.show();
								    }
									jg.finish();
								}
							});
			 dialog = builder.create();
			break;

		case 1:// continue?
			builder.setMessage(res.getString(R.string.continu))
					.setCancelable(false)
					.setPositiveButton("yes",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(
										final DialogInterface dg,
										final int id) {
									// Yes resumes from the saved score and No starts from
									// START_SCORE; both begin at stage 1.
									jg.gban.score = jg.pscore;
									jg.gban.setstage(1);
									dismiss();
								}
							}).setNegativeButton( "No",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(
										final DialogInterface dg,
										final int id) {
									jg.gban.score = GameView.START_SCORE;
									jg.gban.setstage(1);
									dismiss();
								}			
							});
			dialog = builder.create();
			break;
		 }
		return dialog;
		}
	}

    
}
