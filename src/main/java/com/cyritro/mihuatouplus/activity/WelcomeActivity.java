/*
 * Launch screen that picks between guide pages and a splash ad by comparing the app's version code
 * with the one stored under "VERSION_CODE". When they match, a CountDownHandler is started
 * together with a screen-ad request; the ad response or an error opens the main screen and clears
 * loading, and when the countdown ends it opens the main screen only if loading is still true.
 * When they differ, the three guide pages are shown in a ViewPager with one indicator dot per
 * page, and the new code is stored. The last guide page carries a button that opens the main
 * screen.
 */
package com.cyritro.mihuatouplus.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyritro.api.Api3;
import com.cyritro.api.ResponseObserver;
import com.cyritro.api.newmodel.response.ScreenAdResponse;
import com.cyritro.mihuatouplus.R;
import com.cyritro.mihuatouplus.handler.CountDownHandler;
import com.cyritro.mihuatouplus.helper.util.URLHelper;
import com.cyritro.mihuatouplus.router.Router;
import com.cyritro.util.Dimens;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.schedulers.Schedulers;

import java.util.Arrays;
import java.util.List;

public class WelcomeActivity extends RxAppCompatActivity implements CountDownHandler.CountDownListener, ViewPager.OnPageChangeListener {
    @BindView(R.id.guide_view)
    protected ViewPager guideViewPager;

    @BindView(R.id.guide_indicator)
    protected LinearLayout guideIndicator;

    private static CountDownHandler countDownHandler;

    /**
     * Stays true until the ad path has navigated or the activity is destroyed; onCountDownFinish
     * checks it so the main screen is not opened twice.
     */
    private boolean loading = true;

    /**
     * Order sets the page order, and the size sets both the page count and the number of indicator
     * dots.
     */
    private List<Integer> guideImageList = Arrays.asList(
      R.mipmap.guide1,
      R.mipmap.guide2,
      R.mipmap.guide3);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate( savedInstanceState );
        setContentView ( R.layout.activity_welcome );
        ButterKnife.bind ( this );
        getWindow ()
          .setFlags ( WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN );

        countDownHandler = new CountDownHandler( 5 );

        // If getPackageInfo throws, control jumps to the catch block, so neither the countdown nor
        // the guide is started.
        int localCode = 0;
        try
        {
            PackageInfo packageInfo = this.getApplicationContext ()
                                          .getPackageManager ()
                                          .getPackageInfo ( "com.cyritro.mihuatouplus", 0 );
            localCode = packageInfo.versionCode;

            SharedPreferences sharedPreferences = getSharedPreferences ( "CYRITRO", MODE_PRIVATE );
            // Defaults to 0, so on first install the stored value differs from any non-zero
            // version code and the guide is shown.
            int oldCode = sharedPreferences.getInt ( "VERSION_CODE", 0 );

            if ( localCode == oldCode )
            {
                countDownHandler.setCountDownListener ( this );
                countDownHandler.startCountDown ();
                Api3.fetchScreenAd ()
                  .subscribeOn ( Schedulers.io () )
                  .observeOn ( AndroidSchedulers.mainThread () )
                  .compose ( RxLifecycle.bindUntilEvent ( this.lifecycle (), ActivityEvent.DESTROY ) )
                  .subscribe ( new ResponseObserver<ScreenAdResponse> ()
                  {
                      // Left empty, so on a token or code error only the countdown moves on,
                      // because loading stays true.
                      @Override
                      public void onTokenInvalid(final String s)
                      {

                      }

                      @Override
                      public void onCodeError(final int i, final String s)
                      {

                      }

                      @Override
                      public void onException(final Throwable throwable)
                      {
                          // On a network or parse failure the main screen opens at once instead of
                          // waiting for the countdown.
                          Router.goToMainActivity ( WelcomeActivity.this );
                          loading = false;
                          finish ();
                      }

                      @Override
                      public void onResponse(@NonNull final ScreenAdResponse response)
                      {
                          ScreenAdResponse.ScreenAdData screenAdData = response.getData ();

                          // 无论是否成功显示
                          Router.goToMainActivity ( WelcomeActivity.this );

                          // Started after the main screen, so the ad activity lies above it in the
                          // task and backing out of the ad leads to the main screen.
                          if ( URLHelper.canBrowse (
                            screenAdData.getAdImage () ) )
                          {
                              Router.goToAdActivity ( WelcomeActivity.this,
                                screenAdData.getAdImage (),
                                screenAdData.getUrl (),
                                screenAdData.getShareInfo () );
                          }

                          // Cleared before finishing so that the countdown, if it ends later, does
                          // not start the main screen again.
                          loading = false;
                          finish ();
                      }

                      @Override
                      public void onFinish()
                      {

                      }
                  } );

            }
            else
            {
                initGuideViewPager ();

                // Stored when the guide is shown, so the guide appears once per version code and
                // later launches take the ad path.
                sharedPreferences.edit ()
                  .putInt ( "VERSION_CODE", localCode )
                  .apply ();
            }

        }
        catch ( final PackageManager.NameNotFoundException e )
        {
            e.printStackTrace ();
        }
    }

    private void initGuideViewPager()
    {
        guideViewPager.setVisibility (View.VISIBLE);

        GuideAdapter guideAdapter = new GuideAdapter( this, guideImageList );
        guideViewPager.setAdapter ( guideAdapter );
        guideViewPager.addOnPageChangeListener ( this );

        // Each dot is 10dp square with 5dp margins on each side, so neighbouring dots are 10dp
        // apart.
        int size = Dimens.dip2px ( this, 10.0F );
        for ( int i = 0; i < guideImageList.size (); i++ )
        {
            View indicator = new View( this );
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams ( size, size );
            layoutParams.leftMargin = size / 2;
            layoutParams.rightMargin = size / 2;
            indicator.setLayoutParams ( layoutParams );
            guideIndicator.addView ( indicator );

            // Only the first dot starts filled, matching page 0, which the ViewPager shows first.
            if ( i == 0 )
            {
                indicator.setBackgroundResource ( R.drawable.carousel_pink_dot );
            }
            else { indicator.setBackgroundResource ( R.drawable.carousel_pink_border ); }
        }
    }

    public class GuideAdapter extends PagerAdapter
    {
        private Context context;

        private List<Integer> guideImageList;

        public GuideAdapter(Context context, List<Integer> dataList)
        {
            this.context = context;
            guideImageList = dataList;
        }

        @Override
        public int getCount()
        {
            return guideImageList.size();
        }

        @Override
        public boolean isViewFromObject(final View view, final Object object)
        {
            // instantiateItem returns the page view itself as its key, so identity comparison is
            // enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(final ViewGroup container, final int position)
        {
            View view = LayoutInflater.from ( context )
                          .inflate ( R.layout.item_guide_welcome, container, false );

            // Only the last page shows the finish button; with three images that is position 2.
            if ( ( guideImageList.size () - 1 ) == position )
            {
                View finish = view.findViewById ( R.id.finish_guide );
                finish.setVisibility ( View.VISIBLE );
                finish.setOnClickListener ( new View.OnClickListener()
                {
                    @Override
                    public void onClick(final View v)
                    {
                        Router.goToMainActivity( WelcomeActivity.this );
                        // PagerAdapter has no finish(), so this call finishes the enclosing
                        // WelcomeActivity.
                        finish();
                    }
                } );
            }

            ImageView imageView = ( ImageView ) view.findViewById ( R.id.guide_image_view );
            imageView.setImageResource ( guideImageList.get ( position ) );

            // The adapter must add the page to the container itself before returning it.
            container.addView ( view );

            return view;
        }

        @Override
        public void destroyItem(final ViewGroup container, final int position, final Object object)
        {
            container.removeView((View) object);
        }
    }

    @Override
    protected void onDestroy()
    {
        // Clearing the flag here stops a countdown that ends after destruction from opening the
        // main screen.
        loading = false;
        super.onDestroy ();
    }

    @Override
    public void onCountDowning(final int second) {}

    @Override
    public void onCountDownFinish()
    {
        if ( loading )
        {
            Router.goToMainActivity( this );
            this.finish();
        }
    }

    @Override
    public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {}

    @Override
    public void onPageSelected(final int position)
    {
        // Depends on one dot per page, added in page order, so that child i stands for page i.
        for ( int i = 0; i < guideIndicator.getChildCount (); i++ )
        {
            View indicator = guideIndicator.getChildAt(i);
            if (i == position) {
                indicator.setBackgroundResource ( R.drawable.carousel_pink_dot );
            } else {
                indicator.setBackgroundResource ( R.drawable.carousel_pink_border );
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(final int state) {}
}
