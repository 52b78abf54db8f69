/*
 * Shows a swipeable gallery of pictures for one list item, with a title and description drawer, a
 * page indicator, favoriting, sharing and saving of the current image. onCreate builds the image
 * downloader, then findView reads the intent and wires the views, then initData sets the favorite
 * icon and starts PicInfoLoadThread. loadItems fetches the picture list from the local cache or by
 * HTTP post and parses it with parseJson. update expects the static pics list to be filled; it
 * sizes the indicator, installs the pager adapter and shows page 0, and later page changes go
 * through changeIndex. hidetitle toggles the bars and the isFullScreen flag that gates the
 * indicator animation.
 */
package com.ellavel.xmzk.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import com.ellavel.app.ShareApplication;
import com.ellavel.apptime.TimeRecord;
import com.ellavel.baseui.BasePicInfoActivity;
import com.ellavel.baseview.ImageDetailViewPager;
import com.ellavel.dao.ApiUrls;
import com.ellavel.dao.DatabaseHelper;
import com.ellavel.dao.TrustAllHttpClient;
import com.ellavel.data.DataRepository;
import com.ellavel.entity.Data;
import com.ellavel.entity.Listitem;
import com.ellavel.json.JsonFailure;
import com.ellavel.loadimage.DiskCache;
import com.ellavel.loadimage.ImageCacheFactory;
import com.ellavel.loadimage.ImageDownloader;
import com.ellavel.loadimage.Utils;
import com.ellavel.xmzk.R;
import com.ellavel.xmzk.anim.MenuRotateAnimation;
import com.ellavel.zoom.ImageZoomListener;
import com.utils.FileUtils;
import com.utils.PerfHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class PicInfoActivity extends BasePicInfoActivity implements ImageZoomListener {
    View fav_btn;
    View loading;
    ImageDetailViewPager mViewPager;
    int pageWidth;
    private PicPagerAdapter mAdapter;
    /**
     * Called with a zero-based page index: writes a one-based "n/total" label and the page's text,
     * treating a null or the literal string "null" as empty, then slides the indicator one page
     * toward the new index. currents holds the previous index, so it must be compared before it is
     * overwritten at the end.
     */
    @Override
    public void changeIndex(int current) {
        try {
            if (pics != null) {
                des_index.setText((current + 1) + "/" + pics.size());
                current_image = (Listitem) pics.get(current);
                if (current_image.des != null && !current_image.des.equals("null")) {
                    des_content.setText(current_image.des);
                } else {
                    des_content.setText(" ");
                }
                if (current_image.title != null && !current_image.title.equals("null")) {
                    des_title.setText(current_image.title);
                } else {
                    des_title.setText("");
                }
            }
            // The indicator moves only one page per call, from currents to its neighbour, even if
            // the pager jumped several pages.
            if (currents > current) {
                moveIndicatorBack(currents);
            } else if (currents < current) {
                moveIndicatorForward(currents);
            }
            currents = current;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Runs only in full-screen mode. It slides the indicator from the old page's slot to the next
     * one and fades it out. With pageWidth 270, going from index 1 slides x from 270 to 540 over
     * 500 ms after a 100 ms delay, and the fade runs from 500 ms to 900 ms. Fill-after keeps the
     * final offset and transparency.
     */
    private void moveIndicatorForward(int current) {
        if (isFullScreen) {
            AnimationSet as = new AnimationSet(false);
            indicator.setVisibility(View.VISIBLE);
            /* 更换动画时 添加透明变化效果，尽可能的让其平稳 */
            AlphaAnimation fade = new AlphaAnimation(1.0f, 0.0f);
            fade.setStartOffset(500);
            fade.setDuration(400);
            as.addAnimation(fade);
            Animation anim = new TranslateAnimation(current * pageWidth, (current + 1) * pageWidth, 0, 0);
            anim.setStartOffset(100);
            anim.setDuration(500);
            anim.setFillAfter(true);
            as.addAnimation(anim);
            as.setFillAfter(true);
            indicator.startAnimation(as);
        }
    }
    /**
     * Mirror of moveIndicatorForward: with pageWidth 270, going back from index 2 slides x from
     * 540 to 270, with the same timing and fade.
     */
    private void moveIndicatorBack(int current) {
        if (isFullScreen) {
            AnimationSet as = new AnimationSet(false);
            indicator.setVisibility(View.VISIBLE);
            /* 更换动画时 添加透明变化效果，尽可能的让其平稳 */
            AlphaAnimation fade = new AlphaAnimation(1.0f, 0.0f);
            fade.setStartOffset(500);
            fade.setDuration(400);
            as.addAnimation(fade);
            Animation anim = new TranslateAnimation(current * pageWidth, (current - 1) * pageWidth, 0, 0);
            anim.setStartOffset(100);
            anim.setDuration(500);
            anim.setFillAfter(true);
            as.addAnimation(anim);
            as.setFillAfter(true);
            indicator.startAnimation(as);
        }
    }
    /**
     * Static, so it is shared with the other classes that take this activity. changeIndex and
     * onConfigurationChanged check it for null, but update and the share button rely on it being
     * filled first.
     */
    public static List pics = null;
    private Date start_time;
    private TimeRecord time;
    private Vibrator vibrator;
    private ImageView indicator;
    private View load = null;
    private View top = null;
    private View bottom_bar = null;
    private static final String IMAGE_CACHE_DIR = "bigimages";
    private static final String EXTRA_IMAGE = "extra_image";
    int currents = 0;
    /**
     * Reads the intent extras: "position", the current "item", and an optional "items" list.
     * Without "items", the list holds only the current item. The list is also published as
     * ShareApplication.cachedList.
     */
    public void findView() {
        Intent i = getIntent();
        position = i.getIntExtra("position", 0);
        mCurrentItem = (Listitem) getIntent().getSerializableExtra("item");
        if (i.hasExtra("items")) {
            items = (List<?>) i.getSerializableExtra("items");
            // A throwaway Listitem with isad "true" is used only as a key for List.remove, which
            // drops the first element that its equals accepts.
            Listitem li = new Listitem();
            li.isad = "true";
            items.remove(li);
        } else {
            items = new ArrayList<Listitem>();
            items.add(mCurrentItem);
        }
        ShareApplication.cachedList = items;
        mViewPager = (ImageDetailViewPager) findViewById(R.id.view_pager);
        loading = findViewById(R.id.loading);
        /* 初始化item和控件 */
        des_title = (TextView) findViewById(R.id.draw_title);
        des_index = (TextView) findViewById(R.id.draw_title_index);
        des_content = (TextView) findViewById(R.id.draw_content);
        drawdes = (SlidingDrawer) findViewById(R.id.slidingdrawer);
        showdes_image = (ImageView) findViewById(R.id.show_des);
        load = findViewById(R.id.loading);
        top = findViewById(R.id.title);
        bottom_bar = findViewById(R.id.layout_content);
        // 表示当前位置的view
        indicator = (ImageView) findViewById(R.id.indicator);
        indicator.setVisibility(View.INVISIBLE);
        // The drawer height depends on orientation and must be set before the listeners and bottom
        // bar are wired.
        setDrawdesLayoutParam();
        drawdes.setOnDrawerOpenListener(new PicDrawerOpenListener(this));
        drawdes.setOnDrawerCloseListener(new PicDrawerCloseListener(this));
        bottom_bar.setVisibility(View.VISIBLE);
        initloadprocess();
        fav_btn = findViewById(R.id.title_fav);
    }
    private TextView des_title;
    private TextView des_index;
    private TextView des_content;
    SlidingDrawer drawdes;
    ImageView showdes_image;
    ProgressBar processbar;
    TextView reload;
    private DatabaseHelper db;
    private List items;
    private MenuRotateAnimation leftAnimation;
    MenuRotateAnimation rightAnimation;
    Listitem current_image;
    /**
     * Built lazily on the first favorite tap, when fav_btn has a size, so the pivot is its
     * measured centre. leftAnimation turns the button edge-on (0 to -90 degrees) and
     * rightAnimation brings it back from 90 to 0, each over 250 ms.
     */
    private void initAnimations() {
        if (leftAnimation == null || rightAnimation == null) {
            int w = fav_btn.getWidth() / 2;
            int h = fav_btn.getHeight() / 2;
            float deepZ = 145;// 旋转的深度
            leftAnimation = new MenuRotateAnimation(0f, -90f, w, h, deepZ, true);
            leftAnimation.setDuration(250);
            leftAnimation.setFillAfter(true);
            leftAnimation.setInterpolator(new AccelerateInterpolator());
            rightAnimation = new MenuRotateAnimation(90f, 0f, w, h, deepZ, true);
            rightAnimation.setDuration(250);
            rightAnimation.setFillAfter(true);
            rightAnimation.setInterpolator(new AccelerateInterpolator());
        }
    }
    /**
     * Toggles the top and bottom bars with 500 ms slide animations after a 30 ms vibration. If the
     * top bar is GONE, both bars slide back in and full-screen mode ends. Otherwise the drawer is
     * hidden, both bars slide out and full-screen mode begins. The decision rests only on the top
     * bar's visibility.
     */
    public void hidetitle() {
        vibrator.vibrate(30);
        if (top.getVisibility() == View.GONE) {
            if (hasBottonAnimation) {
                Animation bottomAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f,
                        Animation.RELATIVE_TO_SELF, 0.0f);
                bottomAnimation.setDuration(500);
                bottom_bar.setAnimation(bottomAnimation);
                bottom_bar.setVisibility(View.VISIBLE);
            }
            if (hasTopAnimation) {
                Animation topAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f,
                        Animation.RELATIVE_TO_SELF, 0.0f);
                topAnimation.setDuration(500);
                top.setAnimation(topAnimation);
                topAnimation.setAnimationListener(new PicDescAnimListener(this));
                top.setVisibility(View.VISIBLE);
            }
            isFullScreen = false;
        } else {
            if (hasBottonAnimation) {
                drawdes.setVisibility(View.GONE);
                Animation bottomAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                        Animation.RELATIVE_TO_SELF, 1.0f);
                bottomAnimation.setDuration(500);
                bottom_bar.setAnimation(bottomAnimation);
                bottom_bar.setVisibility(View.GONE);
            }
            if (hasTopAnimation) {
                Animation topAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                        Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f);
                topAnimation.setDuration(500);
                top.setAnimation(topAnimation);
                top.setVisibility(View.GONE);
            }
            isFullScreen = true;
        }
    }
    /**
     * Set by hidetitle. It is read by the indicator moves, so the indicator animates only while
     * the bars are hidden.
     */
    private boolean isFullScreen = false;
    public void initData() {
        // A favorite is a row in listitemfa with show_type '1'. The nid has its single quotes
        // doubled so it fits inside the quoted SQL literal.
        if (db.count("listitemfa", "nid='" + String.valueOf(mCurrentItem.nid).replace("'", "''") + "' and show_type='1'") > 0) {
            fav_btn.setBackgroundResource(R.drawable.draw_fav_btn);
        } else {
            fav_btn.setBackgroundResource(R.drawable.draw_unfav_btn);
        }
        // Loading runs off the UI thread. db and fav_btn must already be set, which onCreate
        // ensures by calling findView first.
        PicInfoLoadThread t = new PicInfoLoadThread(this);
        t.start();
    }
    public void initloadprocess() {
        reload = (TextView) findViewById(R.id.loading_text);
        processbar = (ProgressBar) findViewById(R.id.processbar);
        reload.setOnClickListener(new PicReloadClickListener(this));
        load.setOnTouchListener(new PicTouchConsumer(this));
    }
    /**
     * Recomputes the drawer height for the new orientation. In landscape it is a third of the
     * stored phone width, and in portrait a quarter of the stored phone height. It also re-splits
     * the current display width among the pictures, so 4 pictures on a 1920-pixel-wide screen give
     * 480-pixel slots.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            drawdes.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, PerfHelper.getIntData(PerfHelper.P_PHONE_W) / 3));
        } else {
            drawdes.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, PerfHelper.getIntData(PerfHelper.P_PHONE_H) / 4));
        }
        if (pics != null && pics.size() > 0) {
            pageWidth = getResources().getDisplayMetrics().widthPixels / pics.size();
            indicator.setLayoutParams(new LinearLayout.LayoutParams(pageWidth, LinearLayout.LayoutParams.FILL_PARENT));
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Android requires window features to be requested before content is set, so this comes
        // ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pic);
        db = DatabaseHelper.getInstance();
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        // 设置imageworker
        if (mImageWorker == null) {
            // The downloader is sized by the longer screen edge, so a 1080×1920 screen gives 1920
            // in either orientation. Big images use their own "bigimages" disk cache, and fade-in
            // is turned off.
            int screenheightpixels = getResources().getDisplayMetrics().heightPixels;
            int screenwidthpixels = getResources().getDisplayMetrics().widthPixels;
            int maxscreenpixels = screenheightpixels > screenwidthpixels ? screenheightpixels : screenwidthpixels;
            mImageWorker = new ImageDownloader(this, maxscreenpixels);
            DiskCache d = new DiskCache(IMAGE_CACHE_DIR);
            mImageWorker.setImageCache(ImageCacheFactory.create(this, d));
            mImageWorker.setImageFadeIn(false);
        }
        // Order matters: initData reads mCurrentItem and fav_btn, which findView sets.
        findView();
        initData();
    }
    /*
     * 时间统计
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // time is set only by loadItems, so nothing is recorded if loading never reached it.
        // Destroy passes "0" where onPause passes "1".
        if (time != null) time.saveEndExtra(start_time, new Date(), mCurrentItem.nid, "0");
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the screen with a push-down exit animation in place of the default
        // transition.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(0, R.anim.push_down_out);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
    /*
     * 时间统计
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (time != null) time.saveEndExtra(start_time, new Date(), mCurrentItem.nid, "1");
    }
    /**
     * Turns a response into a Data whose list holds one Listitem per "list" entry, or returns null
     * when that array is empty. A "code" of 0 raises JsonFailure with the "msg" text. Every entry
     * must have "icon", since a missing one throws out of the method. The optional fields are read
     * inside an inner try, so a bad one silently leaves the rest unset. Apostrophes become U+2018,
     * and without an "id" the source string is used as nid.
     */
    public Data parseJson(String jsonData, String source) {
        try {
            Data data = new Data();
            JSONObject jsonObject = new JSONObject(jsonData);
            if (jsonObject.has("code")) {
                int code = jsonObject.getInt("code");
                if (code == 0) {
                    String msg = jsonObject.getString("msg");
                    throw new JsonFailure(msg);
                }
            }
            JSONArray jsonArray = jsonObject.getJSONArray("list");
            List<Listitem> itemlist = new ArrayList<Listitem>();
            int size = jsonArray.length();
            for (int j = 0; j < size; j++) {
                Listitem item = new Listitem();
                JSONObject object = jsonArray.getJSONObject(j);
                item.sa = source;
                item.icon = object.getString("icon");
                try {
                    if (object.has("id")) {
                        item.nid = object.getString("id");
                    } else {
                        item.nid = source;
                    }
                    if (object.has("title")) {
                        item.title = object.getString("title").replaceAll("'", "\u2018");
                    }
                    if (object.has("des")) {
                        item.des = object.getString("des").replaceAll("'", "\u2018");
                    }
                    if (object.has("adddate")) {
                        item.u_date = object.getString("adddate");
                    }
                    if (object.has("author")) {
                        item.author = object.getString("author").replaceAll("'", "\u2018");
                    }
                } catch (Exception e) {
                }
                item.getMark();
                itemlist.add(item);
            }
            if (itemlist.size() > 0) {
                data.list = itemlist;
            } else {
                data = null;
            }
            return data;
        } catch (Throwable e) {
            // Any failure, checked or not, leaves through rethrow, so callers receive the original
            // exception type.
            throw PicInfoActivity.<RuntimeException>rethrow(e);
        }
    }
    public void setDrawdesLayoutParam() {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            drawdes.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, PerfHelper.getIntData(PerfHelper.P_PHONE_W) / 3));
        } else {
            drawdes.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, PerfHelper.getIntData(PerfHelper.P_PHONE_H) / 4));
        }
    }
    @Override
    public void things(View v) {
        // Handles every title-bar button by view id. Share needs a network and a loaded pics list.
        // Favorite toggles the listitemfa row. Download saves the bitmap already cached for the
        // current image.
        switch (v.getId()) {
            case R.id.title_back: {
                onKeyDown(KeyEvent.KEYCODE_BACK, null);
                break;
            }
            case R.id.title_share: {
                if (!Utils.isNetworkAvailable(this)) {
                    Utils.showToast(R.string.network_error);
                    return;
                }
                if (pics != null) {
                    new AlertDialog.Builder(this).setTitle("分享方式").setItems(getResources().getStringArray(R.array.article_list_name),
                            new PicShareDialogListener(this)).setNegativeButton("取消", null).show();
                }
                break;
            }
            case R.id.title_fav: {
                // 收藏动画
                int favIcon = R.drawable.draw_unfav_btn;
                initAnimations();
                fav_btn.startAnimation(leftAnimation);
                // The favorite is looked up by nid but deleted by n_mark, so both fields of
                // mCurrentItem must match the stored row.
                if (db.count("listitemfa", "nid='" + String.valueOf(mCurrentItem.nid).replace("'", "''") + "' and show_type='1'") > 0) {
                    db.delete("listitemfa", "n_mark=? and show_type=?", new String[] { mCurrentItem.n_mark, "1" });
                    Utils.showToast("已取消收藏");
                } else {
                    try {
                        mCurrentItem.show_type = "1";
                        db.insert(mCurrentItem, "listitemfa");
                        Utils.showToast("收藏成功");
                        // The icon switches to the favorited state only after the insert succeeds.
                        // If the insert throws, the button ends up unfavorited.
                        favIcon = R.drawable.draw_fav_btn;// 收藏成功
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Posted 400 ms later, after the 250 ms edge-on rotation has finished, so
                // FavButtonAnimRunnable receives the final icon.
                new Handler().postDelayed(new FavButtonAnimRunnable(this, favIcon), 400);
                break;
            }
            case R.id.title_download: {
                if (current_image != null) {
                    // 图片保存开始
                    Bitmap b = mImageWorker.imageCache.getFromMemory(ApiUrls.baseUrl + current_image.icon);
                    if (b == null) {
                        b = mImageWorker.getImageCache().getFromDisk(ApiUrls.baseUrl + current_image.icon);
                    }
                    if (b != null) {
                        Utils.showProcessDialog(this, R.string.draw_load_down);
                        FileUtils.writeToFile(b, current_image.icon);
                    } else {
                        Utils.showToast(R.string.draw_load_toast);
                    }
                }
                break;
            }
            default:
                break;
        }
    }
    /**
     * Both flags start true and are never changed in this class, so hidetitle always animates both
     * bars.
     */
    private boolean hasBottonAnimation = true;
    private boolean hasTopAnimation = true;
    public Handler mHandler = new PicInfoHandler(this);
    private int position = 0;
    private int current_index = 0;
    /**
     * Returns the pictures for gid. It first tries the local list cache keyed "gid_day" (up to
     * 1000 entries), and treats null, "" or "null" as a miss. On a miss it posts gid to
     * drawContentUrl. The response is cached under key "gid_day0" only when it parses to a
     * non-empty list. The TimeRecord is tagged "net" or "cache" to match the source, and
     * start_time is reset on each call.
     */
    final List<Listitem> loadItems(String gid, String day) {
        String items = DataRepository.loadListInfo(gid + "_" + day, 0, 1000, day);
        List<Listitem> list = null;
        start_time = new Date();
        if (items == null || "".equals(items) || "null".equals(items)) {
            String url = ApiUrls.drawContentUrl;
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("gid", gid));
            items = TrustAllHttpClient.httpPost(url, nameValuePairs);
            if (items != null && !"".equals(items) && !"null".equals(items)) {
                // Apostrophes are replaced in the raw text before parsing and caching, so the
                // stored copy already carries U+2018.
                items = items.replaceAll("'", "\u2018");
                time = new TimeRecord(start_time, "article", gid, "net");
                Data data = parseJson(items, gid);
                if (data != null && data.list != null && data.list.size() > 0) {
                    db.saveCache(gid + "_" + day + "" + 0, items, gid + "_" + day);
                }
                if (data != null) list = data.list;
            }
        } else {
            time = new TimeRecord(start_time, "article", gid, "cache");
            Data data = parseJson(items, gid);
            list = data.list;
        }
        return list;
    }
    /**
     * Marks the current item as read. It then gives each picture an equal share of the stored
     * phone width as a 3-pixel-high indicator slot, for example 1080 / 4 = 270, installs the pager
     * adapter and gesture listener, and shows page 0. pics must be non-empty here, or the width
     * division fails.
     */
    public void update() {
        DataRepository.markRead(mCurrentItem.n_mark, "");
        DataRepository.updateField("readitem", mCurrentItem.n_mark, "read", "true");
        pageWidth = PerfHelper.getIntData(PerfHelper.P_PHONE_W) / pics.size();
        indicator.setLayoutParams(new LinearLayout.LayoutParams(pageWidth, 3));
        mAdapter = new PicPagerAdapter(this, getSupportFragmentManager(), pics.size());
        mViewPager.setOnViewListener(new PicGestureListener(this));
        mViewPager.setAdapter(mAdapter);
        mViewPager.setPageMargin((int) getResources().getDimension(R.dimen.image_detail_pager_margin));
        changeIndex(0);
    }
    private Fragment m_list_frag_1 = null;
    private Fragment frag = null;

    // rethrows the original exception unchanged without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
