/*
 * Splash screen that decides whether the app opens the main page or the login page, and shows a
 * startup ad on the way. When offline with a cached phone and password, it builds the current user
 * from cache and skips both the ad and the login. Otherwise it fetches the ad, then logs in in the
 * background with the cached credentials. The outcome is stored in mLoginFlag, and a delayed
 * message 1 on mHandler does the navigation and finishes the splash. A tap on the ad sets
 * onclickFlag, which holds navigation until onResume clears it.
 */
package com.melvebex.weiqipei4s.entry;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.melvebex.weiqipei4s.App;
import com.melvebex.weiqipei4s.MainActivity;
import com.melvebex.weiqipei4s.R;
import com.melvebex.weiqipei4s.api.biz.BaseInfoBiz;
import com.melvebex.weiqipei4s.api.biz.UserBiz;
import com.melvebex.weiqipei4s.base.BaseReceiverAct;
import com.melvebex.weiqipei4s.common.WebViewAct;
import com.melvebex.weiqipei4s.exception.BizFailure;
import com.melvebex.weiqipei4s.exception.MelveBexException;
import com.melvebex.weiqipei4s.fragment.home.ShopDetailAct;
import com.melvebex.weiqipei4s.model.AppInfo;
import com.melvebex.weiqipei4s.model.Html5Info;
import com.melvebex.weiqipei4s.model.UserInfo;
import com.melvebex.weiqipei4s.utils.ActivityUtil;
import com.melvebex.weiqipei4s.utils.NetworkDetection;
import com.melvebex.weiqipei4s.utils.StringUtil;
import com.melvebex.weiqipei4s.utils.async.EasyLocalTask;

import org.json.JSONException;
import org.json.JSONObject;

public class WelcomeAct extends BaseReceiverAct {

    private Context mContext;
    /**
     * Code of the last BizFailure from the ad fetch, shown once as a toast and then cleared.
     */
    private String errorMsg;
    private ImageView mIvAd;
    private Handler mHandler;
    /**
     * Routing decision read by the handler: false opens the main page, while true or null opens
     * login.
     */
    private Boolean mLoginFlag;
    private String mPhoneNum, mPassword;
    private String mToken, id;
    private UserInfo mUserInfo;
    private ImageLoader mImageLoader = ImageLoader.getInstance();
    private DisplayImageOptions options;
    /**
     * Set while a screen opened by an ad tap is in front, so the handler retries every second
     * instead of leaving.
     */
    private boolean onclickFlag;
    /**
     * Bounds of the background login; their difference shortens the remaining splash wait.
     */
    private long startTime, endTime;
    private UserInfo userInfo;

    @SuppressLint("HandlerLeak")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.welcom_layout);
        try {
            // Reset the shared App shop id, phone and flag before either path runs.
            App.shopid = "";
            App.phone = "";
            App.flag = 0;
            mContext = this;
            // White placeholder while loading, for an empty URI and on failure; cached in memory
            // and on disk, and stretched to fill the view.
            options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.white)
                    .showImageForEmptyUri(R.drawable.white)
                    .showImageOnFail(R.drawable.white)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .considerExifParams(true)
                    .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                    .bitmapConfig(Bitmap.Config.ARGB_8888)
                    .resetViewBeforeLoading(true)
                    .displayer(new FadeInBitmapDisplayer(0))
                    .build();

            userInfo = App.getCurrentUser();
            mIvAd = (ImageView) findViewById(R.id.img_ad);
            // Every navigation goes through message 1, which the paths below post with a delay.
            mHandler = new Handler() {
                public void handleMessage(Message msg) {
                    // Left with back: the splash opens nothing more.
                    if (isFinishing()) {
                        return;
                    }
                    // An ad target is open, so check again in 1000 ms rather than navigating
                    // underneath it.
                    if (onclickFlag == true) {
                        mHandler.sendEmptyMessageDelayed(1, 1000);
                    } else {
                        // mLoginFlag is a Boolean, so null (no decision yet) goes to login along
                        // with true.
                        if (mLoginFlag != null && mLoginFlag == false) {
                            gotoMainAct();
                        } else {
                            gotoLoginAct();
                        }
                        // Drop any other pending message 1 so the next screen is not started
                        // twice.
                        mHandler.removeMessages(1);
                    }
                }
            };
            // Cached account layout as read in this class: [0] phone, [1] password, [2] token, [3]
            // id, [4] IM id.
            String[] user = getAppCache().getmUser();
            // Offline with a cached account: skip the ad and login, and enter the main page as the
            // cached user. After logout the slots hold "", which counts as no account.
            if (!NetworkDetection.isNetworkAvailable(App.getmAppContext())
                    && user != null && !StringUtil.isEmpty(user[0]) && !StringUtil.isEmpty(user[1])) {// 无网络但有账户-使用缓存用户进主页
                // Treat the cached account as logged in, so the handler opens the main page.
                mLoginFlag = false;
                // Prefer the saved user JSON; only when it is empty or fails to parse is a minimal
                // user built from the token, id and IM id slots.
                if (!StringUtil.isEmpty(App.getUserJson())) {
                    try {
                        mUserInfo = new UserInfo(new JSONObject(App.getUserJson()));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        if (mUserInfo == null) {
                            mUserInfo = new UserInfo();
                        }
                        mUserInfo.setToken(user[2]);
                        // An empty or non-numeric id throws here and is handled by the outer
                        // catch.
                        mUserInfo.setId(Integer.parseInt(user[3]));
                        mUserInfo.setIm(user[4]);
                    }
                } else {
                    if (mUserInfo == null) {
                        mUserInfo = new UserInfo();
                    }
                    mUserInfo.setToken(user[2]);
                    mUserInfo.setId(Integer.parseInt(user[3]));
                    mUserInfo.setIm(user[4]);
                }
                this.getAppCache().setmCurrentUser(mUserInfo);
                // The offline path waits 3000 ms, shorter than the 5000 ms used after the ad
                // check.
                mHandler.sendEmptyMessageDelayed(1, 3000);
            } else {// 否则-检查广告页
                getAppInfo();
            }
        } catch (NumberFormatException e) {

            e.printStackTrace();
            // No usable cached id (an account stored without one): go to login instead.
            mLoginFlag = true;
            mHandler.sendEmptyMessageDelayed(1, 3000);
        }
    }

    @Override
    protected void onStop() {

        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Remove the pending navigation so it cannot fire after the splash is destroyed.
        mHandler.removeMessages(1);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Back from the ad's target screen: clearing the flag lets the handler's next one-second
        // retry navigate.
        if (onclickFlag) {
            onclickFlag = false;
        }
    }

    /**
     * 检查广告页
     */
    private void getAppInfo() {
        new EasyLocalTask<Void, AppInfo>() {

            @Override
            protected AppInfo doInBackground(Void... params) {
                AppInfo result = null;
                try {
                    // Fetch the startup ad under the key qidongye; any failure leaves result null,
                    // and only a BizFailure leaves a code for the toast.
                    result = BaseInfoBiz.system("qidongye");

                } catch (BizFailure e) {
                    errorMsg = e.getCode();
                    e.printStackTrace();
                } catch (MelveBexException e) {

                    e.printStackTrace();
                } catch (Exception e) {

                    e.printStackTrace();
                }

                return result;

            }

            @Override
            protected void onPostExecute(AppInfo result) {
                super.onPostExecute(result);
                // Without ad data the splash stays white and login goes ahead as usual.
                if (result == null) {
                    checkLogin();
                    if (errorMsg != null) {
                        Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT).show();
                        errorMsg = null;
                    }
                } else {
                    if (result.getQidongye() != null) {
                        if (!StringUtil.isEmpty(result.getQidongye().getImg())) {
                            // The returned image value is a path appended to a fixed host.
                            mImageLoader.displayImage("http://www.app-host.example" +
                                            result.getQidongye().getImg(), mIvAd,
                                    options);
                        }
                        // The tag carries the ad record to the click listener, which reads its
                        // type and content.
                        mIvAd.setTag(result.getQidongye());
                    }
                    checkLogin();
                }
            }

        }.execute();
    }

    /**
     * 检查登录
     */
    private void checkLogin() {
        // With no cached account, or an empty phone or password, go to login after a 5000 ms
        // splash.
        String[] user = getAppCache().getmUser();
        if (user == null) {
            mLoginFlag = true;
            mHandler.sendEmptyMessageDelayed(1, 5000);
        } else {
            mPhoneNum = user[0];
            mPassword = user[1];
            mToken = user[2];
            id = user[3];
            if (StringUtil.isEmpty(mPhoneNum) || StringUtil.isEmpty(mPassword)) {
                mLoginFlag = true;
                mHandler.sendEmptyMessageDelayed(1, 5000);
            } else {
                startTime = System.currentTimeMillis();
                new EasyLocalTask<Void, UserInfo>() {

                    @Override
                    protected UserInfo doInBackground(Void... params) {
                        UserInfo result = null;
                        try {
                            result = UserBiz.login(mPhoneNum, mPassword);

                        } catch (BizFailure e) {

                            e.printStackTrace();
                        } catch (MelveBexException e) {

                            e.printStackTrace();
                        }
                        return result;
                    }

                    @Override
                    protected void onPostExecute(UserInfo result) {
                        super.onPostExecute(result);
                        endTime = System.currentTimeMillis();
                        // Pad the splash to about 5000 ms from login start: a 1200 ms login waits
                        // 3800 ms more. Between 5000 and 7000 ms the delay is negative, which
                        // Handler treats as none.
                        long time = endTime - startTime;
                        if (result == null) {
                            mLoginFlag = true;
                            if (time < 7000) {
                                mHandler.sendEmptyMessageDelayed(1, 5000 - time);
                            } else {
                                mHandler.sendEmptyMessage(1);
                            }
                        } else {
                            mUserInfo = result;
                            // Store the credentials used for this login on the user before caching
                            // it as the current user.
                            mUserInfo.setPassword(mPassword);
                            mUserInfo.setLoginMobile(mPhoneNum);
                            mLoginFlag = false;
                            if (time < 7000) {
                                mHandler.sendEmptyMessageDelayed(1, 5000 - time);
                            } else {
                                mHandler.sendEmptyMessage(1);
                            }
                            getAppCache().setmCurrentUser(mUserInfo);
                            // Ad taps are handled only after a successful login; on the other
                            // paths the image has no listener.
                            initListener();
                        }
                    }

                }.execute();
            }
        }
    }

    /**
     * 进入主页
     */
    private void gotoMainAct() {
        Intent gotoMainPage = new Intent(mContext, MainActivity.class);

        ActivityUtil.startActivity(mContext, gotoMainPage);
        // Finishing keeps the splash off the back stack.
        this.finish();

    }

    /**
     * 去登录
     */
    private void gotoLoginAct() {
        Intent gotoLoginPage = new Intent(mContext, LoginAct.class);
        ActivityUtil.startActivity(mContext, gotoLoginPage);
        this.finish();
    }

    @Override
    protected void onFeedback(Intent intent) {
        super.onFeedback(intent);
    }

    private void initListener() {
        mIvAd.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Pause navigation while the target opens; each branch that opens nothing resets
                // the flag.
                onclickFlag = true;
                Html5Info tempHIF = (Html5Info) v.getTag();
                if (tempHIF != null && !StringUtil.isEmpty(tempHIF.getContent())) {
                    // Types 0 and 2 both open the web view with the content as URL, differing only
                    // in urlType 10001 or 10002.
                    if (tempHIF.getType() == 0) { // 0外链
                        Intent gotoWebView = new Intent(mContext, WebViewAct.class);
                        gotoWebView.putExtra("title", "活动推广");
                        gotoWebView.putExtra("operation", false);
                        gotoWebView.putExtra("url", tempHIF.getContent());
                        gotoWebView.putExtra("urlType", 10001);
                        startActivity(gotoWebView);
                    } else if (tempHIF.getType() == 1) { // 1店铺
                        // For a shop ad the content is the shop's user id as a number.
                        int userid = Integer.valueOf(tempHIF.getContent());
                        Intent gotoDetail = new Intent(mContext, ShopDetailAct.class);
                        gotoDetail.putExtra("userid", userid);
                        gotoDetail.putExtra("goneButton", true);
                        userInfo = App.getCurrentUser();
                        // With no current user in App, fall back to the cached token and id; if
                        // either is empty the tap is ignored.
                        if (userInfo == null) {
                            String[] user = getAppCache().getmUser();
                            mToken = user[2];
                            id = user[3];
                            if (StringUtil.isEmpty(mToken)
                                    || StringUtil.isEmpty(id)) {
                                onclickFlag = false;
                                return;
                            }
                            gotoDetail.putExtra("webid", Integer.valueOf(id));
                            gotoDetail.putExtra("webtoken", mToken);
                        }
                        startActivity(gotoDetail);
                    } else if (tempHIF.getType() == 2) {// 2其他
                        Intent gotoWebView = new Intent(mContext, WebViewAct.class);
                        gotoWebView.putExtra("title", "活动推广");
                        gotoWebView.putExtra("operation", false);
                        gotoWebView.putExtra("url", tempHIF.getContent());
                        gotoWebView.putExtra("urlType", 10002);
                        startActivity(gotoWebView);
                    } else {
                        onclickFlag = false;
                    }
                } else {
                    onclickFlag = false;
                }

            }
        });
    }

}
