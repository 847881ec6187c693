/*
 * Runs the game-list home screen. It lays out a full-width RecyclerView and a bottom row of five
 * icon buttons in pixels scaled from w and h. It fills gameList with Item entries filtered by
 * per-category and per-favorite integers read through sp, and hands that list to a fresh
 * ListAdapter. onCreate fixes the order define, fixedsize, setViewsListeners, data, the key
 * resets, prepareData_all and recycle, because later steps read views, sizes or stored values that
 * earlier ones produce. A Google Mobile Ads interstitial is loaded and shown on resume while the
 * 'ads' value reads 0, and an in-app purchase through the anjlab BillingProcessor stores 'ads' as
 * 1, which stops further loads.
 */
package com.calnovan.cocogamebox;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click listener for the five bottom icons and as the billing callback handler, so
 * both setViewsListeners and the BillingProcessor constructor are given this activity instance.
 */
public class Menu extends AppCompatActivity implements View.OnClickListener, BillingProcessor.IBillingHandler {

    /**
     * Public static and process-wide. This class only ever writes 0 to click, in onCreate and at
     * the end of onResume, so the interstitial branch in onResume runs only when click has been
     * set to 1 from outside this class since the last resume.
     */
    public static int click = 0,menu = 0;
    public static String link_game = "",type = "", ore ="";
    public static int fr = 0;
    private RelativeLayout btn_sponsor;
    BillingProcessor bp;

    /**
     * Shared by reference with the ListAdapter built in recycle; prepareData_all and
     * prepareData_fav clear and refill this same list object.
     */
    private List<Item> gameList = new ArrayList<>();
    private RecyclerView myRecycler;
    private ListAdapter mAdapter;
    StaggeredGridLayoutManager mLayoutManager;
    ProgressDialog bar;
    /**
     * True during the 2000 ms window after a first back press; a second press inside that window
     * finishes the activity.
     */
    boolean doubleBackToExitPressedOnce = false;
    /**
     * 0 while the full list is shown and 1 while only favorites are shown; onClick flips it on
     * each press of click_fav.
     */
    private int all = 0;
    /**
     * Remembers which padding state the scroll listener last applied, so setPadding is called only
     * when the offset crosses 30 pixels and not on every scroll event.
     */
    private int scroll = 0;

    private ImageView click_share, click_setting, click_instagram,
            click_fav, click_googleplay;

    /**
     * Set once in fixedsize from DisplayMetrics.get_w and get_h; every size and position in this
     * class is computed from them, so fixedsize must run before prepareData_all, prepareData_fav
     * or di_setting use them.
     */
    public int w, h;

    private InterstitialAd mInterstitialAd;
    /**
     * Set to true in onBillingInitialized once the BillingProcessor reports it is ready.
     */
    private boolean readyToPurchase = false;
    /**
     * 1 after the interstitial reported a load failure; 0 after a successful load or once a retry
     * has been issued. onResume and onPause start a new load only while it is 1.
     */
    private int error_ads = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.menu);

        Design_screen.Design_screen(this);

        // Views must be looked up before fixedsize sizes them and setViewsListeners attaches
        // listeners, or both would work on null fields.
        define();

        fixedsize();

        setViewsListeners();

        // data must precede prepareData_all, which reads fav values that data seeds on a first
        // run.
        data();

        // These writes run after data, so on a first run the 0 that data stores under 'all' is
        // overwritten with 1 here. Every launch leaves 'all' at 1 and each category key at 0, so
        // prepareData_all includes every category.
        sp.spAdd_int(this,"position",1);

        sp.spAdd_int(this,"all",1);

        sp.spAdd_int(this,"arcade",0);
        sp.spAdd_int(this,"adven",0);
        sp.spAdd_int(this,"action",0);
        sp.spAdd_int(this,"puzzle",0);
        sp.spAdd_int(this,"racing",0);
        sp.spAdd_int(this,"sport",0);
        sp.spAdd_int(this,"strategy",0);
        sp.spAdd_int(this,"show_ads",0);

        sp.spAdd_int(this, "fr", 0);

        // Needs h from fixedsize for the top padding, and fills gameList before recycle builds the
        // adapter over it.
        prepareData_all();

        recycle();

        // The interstitial is created once per activity; its listener keeps error_ads in step with
        // the outcome of the last load.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // A successful load clears the failure flag so onResume and onPause do not request
                // a duplicate load.
                error_ads = 0;
            }

            @Override
            public void onAdFailedToLoad(int i) {
                // Only records the failure; the retry is issued later by onPause or onResume when
                // click is 1, not from here.
                error_ads = 1;
            }

            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdLeftApplication() {

            }

            @Override
            public void onAdClosed() {
                // After the user closes an ad, the next one is requested at once unless the
                // purchase has set 'ads' to 1, so a later onResume usually finds one already
                // loaded.
                if (sp.spRead_int(getBaseContext(), "ads") == 0) mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });
        // The first load happens only while 'ads' reads 0; with 'ads' at 1 no request is made and
        // isLoaded stays false.
        if (sp.spRead_int(getBaseContext(), "ads") == 0) mInterstitialAd.loadAd(new AdRequest.Builder().build());
        // Cleared so that the first onResume right after creation does not trigger an ad.
        click = 0;

        // The toast only informs the user; the BillingProcessor below is still created and
        // initialized either way.
        if (!BillingProcessor.isIabServiceAvailable(this)) {
            Toast.makeText(this,
                    "In-app billing service is unavailable, please upgrade Android " +
                            "Market/Play to version >= 3.9.16", Toast.LENGTH_LONG).show();
        }
        // The license key string comes from resources; initialize starts the connection, and
        // onBillingInitialized or onBillingError reports the outcome later.
        bp = new BillingProcessor(this, getResources().getString(R.string.ras_key), this);
        bp.initialize();
    }

    /**
     * Binds the fields to views in R.layout.menu; it must run after setContentView, since
     * findViewById searches the inflated layout.
     */
    public void define(){
        btn_sponsor = findViewById(R.id.btn_sponsor);

        myRecycler = findViewById(R.id.recycler_view);

        click_share = findViewById(R.id.click_share);
        click_setting = findViewById(R.id.click_setting);
        click_instagram = findViewById(R.id.click_instagram);
        click_fav = findViewById(R.id.click_fav);
        click_googleplay = findViewById(R.id.click_googleplay);
    }

    /**
     * Places every view in absolute pixels as fractions of w and h, multiplying before the integer
     * division so little precision is lost. With w=1080 and h=1920 the list is 1080 by 1478
     * (1920*77/100) at y=326, and each icon is 134 pixels square on a row at y=1786, flush with
     * the bottom.
     */
    public void fixedsize(){

        w = DisplayMetrics.get_w(this);
        h = DisplayMetrics.get_h(this);

        RelativeLayout.LayoutParams list = new RelativeLayout.LayoutParams(w, h*77/100);
        myRecycler.setLayoutParams(list);
        myRecycler.setX(0);
        myRecycler.setY(h*17/100);

        // Initial top gap of 3 percent of h; the scroll listener below removes it once the list is
        // scrolled and restores it near the top.
        myRecycler.setPadding(0,h*3/100,0,0);
        myRecycler.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View view, int i, int i1, int i2, int i3) {
                // Hysteresis on the scroll offset: padding is restored when the offset is below 30
                // and scroll is 0, and removed when it reaches 30 and scroll is 1. Because scroll
                // starts at 0, an event with an offset below 30 must arrive before the padding can
                // ever be removed.
                if (myRecycler.computeVerticalScrollOffset() < 30 && scroll == 0) {
                    scroll = 1;
                    myRecycler.setPadding(0, h * 3 / 100, 0, 0);

                } else if (myRecycler.computeVerticalScrollOffset() >= 30 && scroll == 1) {
                    scroll = 0;
                    myRecycler.setPadding(0, 0, 0, 0);
                }
            }
        });

        // One LayoutParams object serves all five icons because they share a size; the setX and
        // setY calls that follow position each view separately.
        RelativeLayout.LayoutParams control = new RelativeLayout.LayoutParams(h*7/100,  h*7/100);
        click_share.setLayoutParams(control);
        click_setting.setLayoutParams(control);
        click_instagram.setLayoutParams(control);
        click_fav.setLayoutParams(control);
        click_googleplay.setLayoutParams(control);

        click_share.setX(0);
        click_share.setY(h-h*7/100);

        // Icons are laid out symmetrically. With w=1080 and h=1920 (icon 134), share is at x=0,
        // setting at 86+134=220, instagram at 540-76=464, fav at 1080-268-86=726 and googleplay at
        // 946, so setting and fav each sit 8 percent of w in from their outer neighbour.
        click_setting.setX(w*8/100+h*7/100);
        click_setting.setY(h-h*7/100);

        // Shifted left by 4 percent of h, a little more than half the 7 percent icon width, which
        // puts the icon roughly at the horizontal center.
        click_instagram.setX(w/2-h*4/100);
        click_instagram.setY(h-h*7/100);

        click_fav.setX(w-h*14/100-w*8/100);
        click_fav.setY(h-h * 7 / 100);

        // Flush with the right edge: x is w minus the icon size.
        click_googleplay.setX(w-h*7/100);
        click_googleplay.setY(h-h * 7/ 100);

    }

    /**
     * Seeds first-run values. The whole block is guarded by the existence of 'fav1' alone, so on
     * later launches none of these keys is written again and the user's favorites survive.
     */
    public void data() {

        //SP
        if (!sp.sp_exists(this, "fav1")) {
            // Each favN starts at 0; prepareData_fav lists an entry only when the favN whose
            // number matches that entry's first Item argument reads 1.
            sp.spAdd_int(this,"fav1",0);
            sp.spAdd_int(this,"fav2",0);
            sp.spAdd_int(this,"fav3",0);
            sp.spAdd_int(this,"fav4",0);
            sp.spAdd_int(this,"fav5",0);
            sp.spAdd_int(this,"fav6",0);
            sp.spAdd_int(this,"fav7",0);
            sp.spAdd_int(this,"fav8",0);
            sp.spAdd_int(this,"fav9",0);
            sp.spAdd_int(this,"fav10",0);
            sp.spAdd_int(this,"fav11",0);
            sp.spAdd_int(this,"fav12",0);
            sp.spAdd_int(this,"fav13",0);
            sp.spAdd_int(this,"fav14",0);
            sp.spAdd_int(this,"fav15",0);
            sp.spAdd_int(this,"fav16",0);
            sp.spAdd_int(this,"fav17",0);
            sp.spAdd_int(this,"fav18",0);
            sp.spAdd_int(this,"fav19",0);
            sp.spAdd_int(this,"fav20",0);
            sp.spAdd_int(this,"fav21",0);
            sp.spAdd_int(this,"fav22",0);
            sp.spAdd_int(this,"fav23",0);
            sp.spAdd_int(this,"fav24",0);
            sp.spAdd_int(this,"fav25",0);
            sp.spAdd_int(this,"fav26",0);
            sp.spAdd_int(this,"fav27",0);
            sp.spAdd_int(this,"fav28",0);
            sp.spAdd_int(this,"fav29",0);
            sp.spAdd_int(this,"fav30",0);
            sp.spAdd_int(this,"fav31",0);
            sp.spAdd_int(this,"fav32",0);
            sp.spAdd_int(this,"fav33",0);
            sp.spAdd_int(this,"fav34",0);
            sp.spAdd_int(this,"fav35",0);
            sp.spAdd_int(this,"fav36",0);
            sp.spAdd_int(this,"fav37",0);
            sp.spAdd_int(this,"fav38",0);
            sp.spAdd_int(this,"fav39",0);
            sp.spAdd_int(this,"fav40",0);
            sp.spAdd_int(this,"fav41",0);
            sp.spAdd_int(this,"fav42",0);
            sp.spAdd_int(this,"fav43",0);
            sp.spAdd_int(this,"fav44",0);
            sp.spAdd_int(this,"fav45",0);
            sp.spAdd_int(this,"fav46",0);
            sp.spAdd_int(this,"fav47",0);
            sp.spAdd_int(this,"fav48",0);
            sp.spAdd_int(this,"fav49",0);
            sp.spAdd_int(this,"fav50",0);
            sp.spAdd_int(this,"fav51",0);
            sp.spAdd_int(this,"fav52",0);
            sp.spAdd_int(this,"fav53",0);
            sp.spAdd_int(this,"fav54",0);
            sp.spAdd_int(this,"fav55",0);
            sp.spAdd_int(this,"fav56",0);
            sp.spAdd_int(this,"fav57",0);
            sp.spAdd_int(this,"fav58",0);
            sp.spAdd_int(this,"fav59",0);
            sp.spAdd_int(this,"fav60",0);
            sp.spAdd_int(this,"fav61",0);
            sp.spAdd_int(this,"fav62",0);
            sp.spAdd_int(this,"fav63",0);
            sp.spAdd_int(this,"fav64",0);
            sp.spAdd_int(this,"fav65",0);
            sp.spAdd_int(this,"fav66",0);
            sp.spAdd_int(this,"fav67",0);
            sp.spAdd_int(this,"fav68",0);
            sp.spAdd_int(this,"fav69",0);
            sp.spAdd_int(this,"fav70",0);
            sp.spAdd_int(this,"fav71",0);
            sp.spAdd_int(this,"fav72",0);
            sp.spAdd_int(this,"fav73",0);
            sp.spAdd_int(this,"fav74",0);
            sp.spAdd_int(this,"fav75",0);
            sp.spAdd_int(this,"fav76",0);
            sp.spAdd_int(this,"fav77",0);
            sp.spAdd_int(this,"fav78",0);
            sp.spAdd_int(this,"fav79",0);
            sp.spAdd_int(this,"fav80",0);
            sp.spAdd_int(this,"fav81",0);
            sp.spAdd_int(this,"fav82",0);
            sp.spAdd_int(this,"fav83",0);
            sp.spAdd_int(this,"fav84",0);
            sp.spAdd_int(this,"fav85",0);
            sp.spAdd_int(this,"fav86",0);
            sp.spAdd_int(this,"fav87",0);
            sp.spAdd_int(this,"fav88",0);
            sp.spAdd_int(this,"fav89",0);
            sp.spAdd_int(this,"fav90",0);
            sp.spAdd_int(this,"fav91",0);
            sp.spAdd_int(this,"fav92",0);
            sp.spAdd_int(this,"fav93",0);
            sp.spAdd_int(this,"fav94",0);
            sp.spAdd_int(this,"fav95",0);
            sp.spAdd_int(this,"fav96",0);
            sp.spAdd_int(this,"fav97",0);
            sp.spAdd_int(this,"fav98",0);
            sp.spAdd_int(this,"fav99",0);
            sp.spAdd_int(this,"fav100",0);
            sp.spAdd_int(this,"fav101",0);
            sp.spAdd_int(this,"fav102",0);
            sp.spAdd_int(this,"fav103",0);
            sp.spAdd_int(this,"fav104",0);
            sp.spAdd_int(this,"fav105",0);
            sp.spAdd_int(this,"fav106",0);
            sp.spAdd_int(this,"fav107",0);
            sp.spAdd_int(this,"fav108",0);
            sp.spAdd_int(this,"fav109",0);
            sp.spAdd_int(this,"fav110",0);
            sp.spAdd_int(this,"fav111",0);
            sp.spAdd_int(this,"fav112",0);
            sp.spAdd_int(this,"fav113",0);
            sp.spAdd_int(this,"fav114",0);
            sp.spAdd_int(this,"fav115",0);
            sp.spAdd_int(this,"fav116",0);
            sp.spAdd_int(this,"fav117",0);
            sp.spAdd_int(this,"fav118",0);
            sp.spAdd_int(this,"fav119",0);
            sp.spAdd_int(this,"fav120",0);
            sp.spAdd_int(this,"fav121",0);
            sp.spAdd_int(this,"fav122",0);
            sp.spAdd_int(this,"fav123",0);
            sp.spAdd_int(this,"fav124",0);
            sp.spAdd_int(this,"fav125",0);
            sp.spAdd_int(this,"fav126",0);
            sp.spAdd_int(this,"fav127",0);
            sp.spAdd_int(this,"fav128",0);
            sp.spAdd_int(this,"fav129",0);
            sp.spAdd_int(this,"fav130",0);
            sp.spAdd_int(this,"fav131",0);
            sp.spAdd_int(this,"fav132",0);
            sp.spAdd_int(this,"fav133",0);
            sp.spAdd_int(this,"fav134",0);
            sp.spAdd_int(this,"fav135",0);
            sp.spAdd_int(this,"fav136",0);
            sp.spAdd_int(this,"fav137",0);
            sp.spAdd_int(this,"fav138",0);
            sp.spAdd_int(this,"fav139",0);
            sp.spAdd_int(this,"fav140",0);
            sp.spAdd_int(this,"fav141",0);
            sp.spAdd_int(this,"fav142",0);
            sp.spAdd_int(this,"fav143",0);
            sp.spAdd_int(this,"fav144",0);
            sp.spAdd_int(this,"fav145",0);
            sp.spAdd_int(this,"fav146",0);
            sp.spAdd_int(this,"fav147",0);
            sp.spAdd_int(this,"fav148",0);
            sp.spAdd_int(this,"fav149",0);
            sp.spAdd_int(this,"fav150",0);
            sp.spAdd_int(this,"fav151",0);
            sp.spAdd_int(this,"fav152",0);
            sp.spAdd_int(this,"fav153",0);
            sp.spAdd_int(this,"fav154",0);
            sp.spAdd_int(this,"fav155",0);
            sp.spAdd_int(this,"fav156",0);
            sp.spAdd_int(this,"fav157",0);
            sp.spAdd_int(this,"fav158",0);
            sp.spAdd_int(this,"fav159",0);
            sp.spAdd_int(this,"fav160",0);
            sp.spAdd_int(this,"fav161",0);
            sp.spAdd_int(this,"fav162",0);
            sp.spAdd_int(this,"fav163",0);
            sp.spAdd_int(this,"fav164",0);
            sp.spAdd_int(this,"fav165",0);
            sp.spAdd_int(this,"fav166",0);
            sp.spAdd_int(this,"fav167",0);
            sp.spAdd_int(this,"fav168",0);
            sp.spAdd_int(this,"fav169",0);
            sp.spAdd_int(this,"fav170",0);
            sp.spAdd_int(this,"fav171",0);
            sp.spAdd_int(this,"fav172",0);
            sp.spAdd_int(this,"fav173",0);
            sp.spAdd_int(this,"fav174",0);
            sp.spAdd_int(this,"fav175",0);
            sp.spAdd_int(this,"fav176",0);
            sp.spAdd_int(this,"fav177",0);
            sp.spAdd_int(this,"fav178",0);
            sp.spAdd_int(this,"fav179",0);
            sp.spAdd_int(this,"fav180",0);
            sp.spAdd_int(this,"fav181",0);
            sp.spAdd_int(this,"fav182",0);
            sp.spAdd_int(this,"fav183",0);
            sp.spAdd_int(this,"fav184",0);
            sp.spAdd_int(this,"fav185",0);
            sp.spAdd_int(this,"fav186",0);
            sp.spAdd_int(this,"fav187",0);
            sp.spAdd_int(this,"fav188",0);
            sp.spAdd_int(this,"fav189",0);
            sp.spAdd_int(this,"fav190",0);
            sp.spAdd_int(this,"fav191",0);
            sp.spAdd_int(this,"fav192",0);
            sp.spAdd_int(this,"fav193",0);
            sp.spAdd_int(this,"fav194",0);
            sp.spAdd_int(this,"fav195",0);
            sp.spAdd_int(this,"fav196",0);
            sp.spAdd_int(this,"fav197",0);
            sp.spAdd_int(this,"fav198",0);
            sp.spAdd_int(this,"fav199",0);
            sp.spAdd_int(this,"fav200",0);
            sp.spAdd_int(this,"fav201",0);
            sp.spAdd_int(this,"fav202",0);
            sp.spAdd_int(this,"fav203",0);
            sp.spAdd_int(this,"fav204",0);
            sp.spAdd_int(this,"fav205",0);
            sp.spAdd_int(this,"fav206",0);
            sp.spAdd_int(this,"fav207",0);
            sp.spAdd_int(this,"fav208",0);
            sp.spAdd_int(this,"fav209",0);
            sp.spAdd_int(this,"fav210",0);
            // While 'ads' reads 0, interstitials are loaded and shown; onProductPurchased and
            // onPurchaseHistoryRestored store 1 here.
            sp.spAdd_int(this,"ads",0);

            // These values are written again by onCreate right after data returns, so they only
            // hold until then.
            sp.spAdd_int(this,"all",0);
            sp.spAdd_int(this,"arcade",0);
            sp.spAdd_int(this,"adven",0);
            sp.spAdd_int(this,"action",0);
            sp.spAdd_int(this,"puzzle",0);
            sp.spAdd_int(this,"racing",0);
            sp.spAdd_int(this,"sport",0);
            sp.spAdd_int(this,"strategy",0);
        }
        // 'lock' is checked on its own, so an install that already has fav1 but not lock still
        // gets it seeded.
        if (!sp.sp_exists(this, "lock")) {
            sp.spAdd_int(this,"lock",0);
        }

    }

    /**
     * Builds a new adapter and layout manager around gameList on each call; after prepareData_all
     * or prepareData_fav refill the list, calling this is what makes the RecyclerView show the new
     * contents. A vertical StaggeredGridLayoutManager with one span lays items out as a single
     * column.
     */
    public void recycle() {

        myRecycler.setNestedScrollingEnabled(false);
        // The adapter receives the same gameList object that the prepare methods refill, with this
        // activity as its second argument.
        mAdapter = new ListAdapter(gameList,this);

        mLayoutManager= new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        myRecycler.setLayoutManager(mLayoutManager);
        myRecycler.setItemAnimator(new DefaultItemAnimator());
        myRecycler.setAdapter(mAdapter);
    }

    /**
     * Routes all five icons to this activity's onClick, which switches on the view id.
     */
    private void setViewsListeners() {
        click_share.setOnClickListener(this);
        click_setting.setOnClickListener(this);
        click_instagram.setOnClickListener(this);
        click_fav.setOnClickListener(this);
        click_googleplay.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            // Builds a plain-text share with a fixed subject and a store link to the package named
            // inline, then opens the system chooser. It is started for result with request code
            // 10000, which onActivityResult hands to the BillingProcessor first. Any exception is
            // caught and ignored, leaving the menu unchanged.
            case R.id.click_share:
                try {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    intent.putExtra(Intent.EXTRA_SUBJECT, "puzzle gamebox");
                    String sAux = " Best puzzle game   ";
                    sAux = sAux + "https://play.google.com/store/apps/details?id=" + "com.lastride.sportgamecenter" + "  ";
                    intent.putExtra(Intent.EXTRA_TEXT, sAux);
                    startActivityForResult(Intent.createChooser(intent, "choose one"), 10000);
                } catch (Exception e) {
                }
                break;

            case R.id.click_setting:

                // di_setting builds and shows a new dialog on every press.
                di_setting();

                break;

            // Targets the Instagram app by package first; if it is not installed, startActivity
            // throws ActivityNotFoundException and the same profile is opened as a plain web URL.
            case R.id.click_instagram:
                Uri uri = Uri.parse("http://instagram.com/_u/examplestudio");
                Intent likeIng = new Intent(Intent.ACTION_VIEW, uri);
                likeIng.setPackage("com.instagram.android");
                try {
                    startActivity(likeIng);
                } catch (android.content.ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://instagram.com/examplestudio")));
                }
                break;

            case R.id.click_fav:

                // Each press flips between the favorites list and the full list, rebuilding
                // gameList and then the adapter. The icon shows setare_off while favorites are
                // listed and setare while all games are listed.
                if (all == 0) {
                    all = 1;
                    prepareData_fav();
                    recycle();
                    click_fav.setBackgroundResource(R.drawable.setare_off);
                } else {
                    all = 0;
                    prepareData_all();
                    recycle();
                    click_fav.setBackgroundResource(R.drawable.setare);
                }

                break;

            // Opens the store page as an https URL first and falls back to the market scheme only
            // if nothing handles the web link, the reverse of the order used by btn_rate in
            // di_setting.
            case R.id.click_googleplay:
                try {

                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + "com.lastride.sportgamecenter")));
                } catch (android.content.ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + "com.lastride.sportgamecenter")));
                }
                break;

        }
    }

    @Override
    protected void onResume() {
        Design_screen.freeMemory();

        // An ad is considered only when 'ads' reads 0 and click is 1. If one is loaded,
        // btn_sponsor is shown for 1500 ms as a lead-in and then the ad appears. If none is loaded
        // and the last load failed, a new load starts for a later visit.
        if (sp.spRead_int(this,"ads") == 0 && click == 1) {

            if (mInterstitialAd.isLoaded()) {

                btn_sponsor.setVisibility(View.VISIBLE);
               // The Handler is created here on the main thread, so the delayed runnable also runs
               // there and may change views and show the ad.
               new Handler().postDelayed(() -> {
                   btn_sponsor.setVisibility(View.INVISIBLE);
                   mInterstitialAd.show();
               }, 1500);

            } else {
                // An ad still loading with no recorded failure is left to finish; only a failed
                // load is retried.
                if (error_ads == 1) {
                    mInterstitialAd.loadAd(new AdRequest.Builder().build());
                    error_ads = 0;
                }
            }
        }
        // Reset before super.onResume whether or not an ad was shown, so one click yields at most
        // one ad.
        click = 0;
        super.onResume();
    }

    @Override
    protected void onPause() {

        // Retries a failed load when leaving the screen after a click, giving the ad time to load
        // before the next onResume.
        if (sp.spRead_int(this,"ads") == 0 && click == 1) {
            if (error_ads == 1) {
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
                error_ads = 0;
            }
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        Design_screen.freeMemory();

        // bp is null only if onCreate did not reach its construction; otherwise the billing
        // service connection is released.
        if (bp != null) {
            bp.release();
        }
        super.onDestroy();
    }

    /**
     * Requires two back presses within 2000 ms to leave; the first only shows a toast and sets the
     * flag, and the delayed runnable clears it.
     */
    @Override
    public void onBackPressed() {
        // Second press inside the window: default back handling finishes the activity.
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
            return;
        }
        this.doubleBackToExitPressedOnce = true;
        Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();

        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                doubleBackToExitPressedOnce = false;
            }
        }, 2000);
    }

    private void prepareData_all() {
        Item item;

        // Cleared first so repeated calls from the favorite toggle do not append duplicates.
        gameList.clear();

        // Puts back the top gap the scroll listener may have removed, since the rebuilt list
        // starts scrolled to the top.
        myRecycler.setPadding(0,h*3/100,0,0);

        if ( sp.spRead_int(this,"racing")==0 ) {
            item = new Item(2,R.drawable.game112,sp.spRead_int(this,"fav2"),"online","racing","cup racing", "land", "file:///android_asset/game112/game112.html");
            gameList.add(item);
        }
        if ( sp.spRead_int(this,"sport")==0 ) {
            item = new Item(142,R.drawable.game219,sp.spRead_int(this,"fav142"),"online","sport","archery word", "land", "file:///android_asset/game229/game229.html");
            gameList.add(item);
        }
        if ( sp.spRead_int(this,"sport")==0 ) {
            item = new Item(4,R.drawable.game114,sp.spRead_int(this,"fav4"),"online","sport","world cup", "land", "file:///android_asset/game114/game114.html");
            gameList.add(item);
        }
        // Always added, regardless of category. Its last argument is an application id string
        // rather than an asset URL, and its favorite value is read from 'fav0'.
        item = new Item(20000,R.drawable.jelly_jump,sp.spRead_int(this,"fav0"),"jello","puzzle",
                "Jelly Jump", "","com.JellyJump.ClassicPlatformGame.SuperJump.LetsRunStudio");
        gameList.add(item);
        if ( sp.spRead_int(this,"racing")==0 ) {
            item = new Item(9,R.drawable.game117,sp.spRead_int(this,"fav9"),"online","racing","highway rider", "land", "file:///android_asset/game117/game117.html");
            gameList.add(item);
        }
        if ( sp.spRead_int(this,"arcade")==0 ) {
            item = new Item(174,R.drawable.game250,sp.spRead_int(this,"fav174"),"online","arcade","Basket monster", "land", "file:///android_asset/game264/game264.html");
            gameList.add(item);
        }
        if ( sp.spRead_int(this,"sport")==0 ) {
            item = new Item(185,R.drawable.game261,sp.spRead_int(this,"fav185"),"online","sport","Baseball", "port", "file:///android_asset/game275/game275.html");
            gameList.add(item);
        }
        // Sponsor rows have id 10000, drawable 0 and empty strings for the last two arguments;
        // they are spread between groups of games and still appear when every category is hidden.
        item = new Item(10000,0,sp.spRead_int(this,"fav142"),"offline","sport", "Sponsor Ads", "", "");
        gameList.add(item);

        if ( sp.spRead_int(this,"sport")==0 ) {
            item = new Item(212,R.drawable.game286,sp.spRead_int(this,"fav212"),"online","sport","swipe basketball", "port", "file:///android_asset/game305/game305.html");
            gameList.add(item);
        }
        if ( sp.spRead_int(this,"sport")==0 ) {
            item = new Item(181,R.drawable.game257,sp.spRead_int(this,"fav181"),"online","sport","penalty-2", "land", "file:///android_asset/game271/game271.html");
            gameList.add(item);
        }
        if ( sp.spRead_int(this,"racing")==0 ) {
            item = new Item(136,R.drawable.game213,sp.spRead_int(this,"fav136"),"online","racing","monster trucks", "land", "file:///android_asset/game223/game223.html");
            gameList.add(item);
        }

        item = new Item(20000,R.drawable.jelly_secret,sp.spRead_int(this,"fav0"),"jello","puzzle",
                "Jelly Puzzle", "","com.robostudio.puzzlegame.jellyshadows");
        gameList.add(item);

        if ( sp.spRead_int(this,"sport")==0 ) {
            item = new Item(6,R.drawable.game110,sp.spRead_int(this,"fav6"),"online","sport","3d bowling", "port", "file:///android_asset/game110/game110.html");
            gameList.add(item);
        }
        if ( sp.spRead_int(this,"racing")==0 ) {
            item = new Item(10,R.drawable.game124,sp.spRead_int(this,"fav10"),"online","racing","street race", "land", "file:///android_asset/game124/game124.html");
            gameList.add(item);
        }
        if ( sp.spRead_int(this,"sport")==0 ) {
            item = new Item(226,R.drawable.game300,sp.spRead_int(this,"fav226"),"online","sport","skeet", "land", "file:///android_asset/game321/game321.html");
            gameList.add(item);
        }
        item = new Item(10000,0,sp.spRead_int(this,"fav142"),"offline","sport", "Sponsor Ads", "", "");
        gameList.add(item);

        if ( sp.spRead_int(this,"sport")==0 ) {
            item = new Item(37,R.drawable.game83,sp.spRead_int(this,"fav37"),"online","sport","neon hockey", "port", "file:///android_asset/game83/game83.html");
            gameList.add(item);
        }
        if ( sp.spRead_int(this,"sport")==0 ) {
            item = new Item(13,R.drawable.game132,sp.spRead_int(this,"fav13"),"online","sport","tennis", "port", "file:///android_asset/game132/game132.html");
            gameList.add(item);
        }
        if ( sp.spRead_int(this,"sport")==0 ) {
            item = new Item(139,R.drawable.game216,sp.spRead_int(this,"fav139"),"online","sport","Billiards", "land", "file:///android_asset/game226/game226.html");
            gameList.add(item);
        }

        if ( sp.spRead_int(this,"sport")==0 ) {
            item = new Item(203,R.drawable.game279,sp.spRead_int(this,"fav203"),"online","sport","world cup-4", "land", "file:///android_asset/game296/game296.html");
            gameList.add(item);
        }
        if ( sp.spRead_int(this,"sport")==0 ) {
            item = new Item(182,R.drawable.game258,sp.spRead_int(this,"fav182"),"online","sport","penalty-3", "land", "file:///android_asset/game272/game272.html");
            gameList.add(item);
        }

        if ( sp.spRead_int(this,"strategy")==0 ) {
            item = new Item(106,R.drawable.game184,sp.spRead_int(this,"fav106"),"online","strategy","Pool 8 Ball", "land", "file:///android_asset/game183/game183.html");
            gameList.add(item);
        }
        if ( sp.spRead_int(this,"sport")==0 ) {
            item = new Item(107,R.drawable.game185,sp.spRead_int(this,"fav107"),"online","sport","Pixel Soccer", "land", "file:///android_asset/game184/game184.html");
            gameList.add(item);
        }
        if ( sp.spRead_int(this,"sport")==0 ) {
            item = new Item(176,R.drawable.game252,sp.spRead_int(this,"fav176"),"online","sport","goal champ", "land", "file:///android_asset/game266/game266.html");
            gameList.add(item);
        }
        if ( sp.spRead_int(this,"arcade")==0 ) {
            item = new Item(177,R.drawable.game253,sp.spRead_int(this,"fav177"),"online","arcade","hell footy", "port", "file:///android_asset/game267/game267.html");
            gameList.add(item);
        }

        item = new Item(10000,0,sp.spRead_int(this,"fav142"),"offline","sport", "Sponsor Ads", "", "");
        gameList.add(item);

        if ( sp.spRead_int(this,"sport")==0 ) {
            item = new Item(183,R.drawable.game259,sp.spRead_int(this,"fav183"),"online","sport","world cup-3", "port", "file:///android_asset/game273/game273.html");
            gameList.add(item);
        }
        // Only these two web games are gated by 'puzzle'; the Jelly rows also pass "puzzle" as
        // their category string but are added without checking it.
        if ( sp.spRead_int(this,"puzzle")==0 ) {
            item = new Item(143,R.drawable.game220,sp.spRead_int(this,"fav143"),"online","puzzle","backgammon", "land", "file:///android_asset/game230/game230.html");
            gameList.add(item);
        }
        if ( sp.spRead_int(this,"puzzle")==0 ) {
            item = new Item(145,R.drawable.game222,sp.spRead_int(this,"fav145"),"online","puzzle","checkers", "land", "file:///android_asset/game232/game232.html");
            gameList.add(item);
        }

        if ( sp.spRead_int(this,"sport")==0 ) {
            item = new Item(146,R.drawable.game223,sp.spRead_int(this,"fav146"),"online","sport","soccer on", "land", "file:///android_asset/game233/game233.html");
            gameList.add(item);
        }
        if ( sp.spRead_int(this,"sport")==0 ) {
            item = new Item(148,R.drawable.game225,sp.spRead_int(this,"fav148"),"online","sport","chess classic", "land", "file:///android_asset/game235/game235.html");
            gameList.add(item);
        }
        if ( sp.spRead_int(this,"sport")==0 ) {
            item = new Item(161,R.drawable.game238,sp.spRead_int(this,"fav161"),"online","sport","Soccer heads", "land", "file:///android_asset/game249/game249.html");
            gameList.add(item);
        }

        if ( sp.spRead_int(this,"sport")==0 ) {
            item = new Item(162,R.drawable.game239,sp.spRead_int(this,"fav162"),"online","sport","Soccer tastic", "port", "file:///android_asset/game250/game250.html");
            gameList.add(item);
        }

        item = new Item(10000,0,sp.spRead_int(this,"fav142"),"offline","sport", "Sponsor Ads", "", "");
        gameList.add(item);

        if ( sp.spRead_int(this,"arcade")==0 ) {
            item = new Item(171,R.drawable.game247,sp.spRead_int(this,"fav171"),"online","arcade","Pong", "port", "file:///android_asset/game258/game258.html");
            gameList.add(item);
        }

        if ( sp.spRead_int(this,"sport")==0 ) {
            item = new Item(191,R.drawable.game267,sp.spRead_int(this,"fav191"),"online","sport","foosball", "land", "file:///android_asset/game282/game282.html");
            gameList.add(item);
        }

        if ( sp.spRead_int(this,"sport")==0 ) {
            item = new Item(224,R.drawable.game298,sp.spRead_int(this,"fav224"),"online","sport","goal keeper", "land", "file:///android_asset/game319/game319.html");
            gameList.add(item);
        }

    }

    /**
     * Builds the favorites list: the same 31 web games in the same order as prepareData_all, each
     * added only when its category reads 0 and its favN reads exactly 1, with no Jelly or sponsor
     * rows. If no favorites are set the list ends up empty; any favN value other than 1 counts as
     * not a favorite.
     */
    private void prepareData_fav() {
        Item item;

        // Cleared so the favorites view never keeps rows from the full list that was shown before.
        gameList.clear();

        myRecycler.setPadding(0,h*3/100,0,0);

        if ( sp.spRead_int(this,"racing")==0 && sp.spRead_int(this,"fav2")==1 ) {
            item = new Item(2,R.drawable.game112,sp.spRead_int(this,"fav2"),"online","racing","cup racing", "land", "file:///android_asset/game112/game112.html");
            gameList.add(item);
        }

        if ( sp.spRead_int(this,"sport")==0 && sp.spRead_int(this,"fav142")==1 ) {
            item = new Item(142,R.drawable.game219,sp.spRead_int(this,"fav142"),"online","sport","archery word", "land", "file:///android_asset/game229/game229.html");
            gameList.add(item);
        }

        if ( sp.spRead_int(this,"sport")==0 && sp.spRead_int(this,"fav4")==1 ) {
            item = new Item(4,R.drawable.game114,sp.spRead_int(this,"fav4"),"online","sport","world cup", "land", "file:///android_asset/game114/game114.html");
            gameList.add(item);
        }


        if ( sp.spRead_int(this,"racing")==0 && sp.spRead_int(this,"fav9")==1 ) {
            item = new Item(9,R.drawable.game117,sp.spRead_int(this,"fav9"),"online","racing","highway rider", "land", "file:///android_asset/game117/game117.html");
            gameList.add(item);
        }
        if ( sp.spRead_int(this,"arcade")==0 && sp.spRead_int(this,"fav174")==1 ) {
            item = new Item(174,R.drawable.game250,sp.spRead_int(this,"fav174"),"online","arcade","Basket monster", "land", "file:///android_asset/game264/game264.html");
            gameList.add(item);
        }
        if ( sp.spRead_int(this,"sport")==0 && sp.spRead_int(this,"fav185")==1 ) {
            item = new Item(185,R.drawable.game261,sp.spRead_int(this,"fav185"),"online","sport","Baseball", "port", "file:///android_asset/game275/game275.html");
            gameList.add(item);
        }

        if ( sp.spRead_int(this,"sport")==0 && sp.spRead_int(this,"fav212")==1 ) {
            item = new Item(212,R.drawable.game286,sp.spRead_int(this,"fav212"),"online","sport","swipe basketball", "port", "file:///android_asset/game305/game305.html");
            gameList.add(item);
        }
        if ( sp.spRead_int(this,"sport")==0 && sp.spRead_int(this,"fav181")==1 ) {
            item = new Item(181,R.drawable.game257,sp.spRead_int(this,"fav181"),"online","sport","penalty-2", "land", "file:///android_asset/game271/game271.html");
            gameList.add(item);
        }
        if ( sp.spRead_int(this,"racing")==0 && sp.spRead_int(this,"fav136")==1 ) {
            item = new Item(136,R.drawable.game213,sp.spRead_int(this,"fav136"),"online","racing","monster trucks", "land", "file:///android_asset/game223/game223.html");
            gameList.add(item);
        }


        if ( sp.spRead_int(this,"sport")==0 && sp.spRead_int(this,"fav6")==1 ) {
            item = new Item(6,R.drawable.game110,sp.spRead_int(this,"fav6"),"online","sport","3d bowling", "port", "file:///android_asset/game110/game110.html");
            gameList.add(item);
        }
        if ( sp.spRead_int(this,"racing")==0 && sp.spRead_int(this,"fav10")==1 ) {
            item = new Item(10,R.drawable.game124,sp.spRead_int(this,"fav10"),"online","racing","street race", "land", "file:///android_asset/game124/game124.html");
            gameList.add(item);
        }
        if ( sp.spRead_int(this,"sport")==0 && sp.spRead_int(this,"fav226")==1 ) {
            item = new Item(226,R.drawable.game300,sp.spRead_int(this,"fav226"),"online","sport","skeet", "land", "file:///android_asset/game321/game321.html");
            gameList.add(item);
        }


        if ( sp.spRead_int(this,"sport")==0 && sp.spRead_int(this,"fav37")==1 ) {
            item = new Item(37,R.drawable.game83,sp.spRead_int(this,"fav37"),"online","sport","neon hockey", "port", "file:///android_asset/game83/game83.html");
            gameList.add(item);
        }
        if ( sp.spRead_int(this,"sport")==0 && sp.spRead_int(this,"fav13")==1 ) {
            item = new Item(13,R.drawable.game132,sp.spRead_int(this,"fav13"),"online","sport","tennis", "port", "file:///android_asset/game132/game132.html");
            gameList.add(item);
        }
        if ( sp.spRead_int(this,"sport")==0 && sp.spRead_int(this,"fav139")==1 ) {
            item = new Item(139,R.drawable.game216,sp.spRead_int(this,"fav139"),"online","sport","Billiards", "land", "file:///android_asset/game226/game226.html");
            gameList.add(item);
        }

        if ( sp.spRead_int(this,"sport")==0 && sp.spRead_int(this,"fav203")==1 ) {
            item = new Item(203,R.drawable.game279,sp.spRead_int(this,"fav203"),"online","sport","world cup-4", "land", "file:///android_asset/game296/game296.html");
            gameList.add(item);
        }
        if ( sp.spRead_int(this,"sport")==0 && sp.spRead_int(this,"fav182")==1 ) {
            item = new Item(182,R.drawable.game258,sp.spRead_int(this,"fav182"),"online","sport","penalty-3", "land", "file:///android_asset/game272/game272.html");
            gameList.add(item);
        }
        // Pool 8 Ball is the only entry filtered by the 'strategy' key, here and in
        // prepareData_all.
        if ( sp.spRead_int(this,"strategy")==0 && sp.spRead_int(this,"fav106")==1 ) {
            item = new Item(106,R.drawable.game184,sp.spRead_int(this,"fav106"),"online","strategy","Pool 8 Ball", "land", "file:///android_asset/game183/game183.html");
            gameList.add(item);
        }

        if ( sp.spRead_int(this,"sport")==0 && sp.spRead_int(this,"fav107")==1 ) {
            item = new Item(107,R.drawable.game185,sp.spRead_int(this,"fav107"),"online","sport","Pixel Soccer", "land", "file:///android_asset/game184/game184.html");
            gameList.add(item);
        }
        if ( sp.spRead_int(this,"sport")==0 && sp.spRead_int(this,"fav176")==1 ) {
            item = new Item(176,R.drawable.game252,sp.spRead_int(this,"fav176"),"online","sport","goal champ", "land", "file:///android_asset/game266/game266.html");
            gameList.add(item);
        }
        if ( sp.spRead_int(this,"arcade")==0 && sp.spRead_int(this,"fav177")==1 ) {
            item = new Item(177,R.drawable.game253,sp.spRead_int(this,"fav177"),"online","arcade","hell footy", "port", "file:///android_asset/game267/game267.html");
            gameList.add(item);
        }
        if ( sp.spRead_int(this,"sport")==0 && sp.spRead_int(this,"fav183")==1 ) {
            item = new Item(183,R.drawable.game259,sp.spRead_int(this,"fav183"),"online","sport","world cup-3", "port", "file:///android_asset/game273/game273.html");
            gameList.add(item);
        }

        if ( sp.spRead_int(this,"puzzle")==0 && sp.spRead_int(this,"fav143")==1 ) {
            item = new Item(143,R.drawable.game220,sp.spRead_int(this,"fav143"),"online","puzzle","backgammon", "land", "file:///android_asset/game230/game230.html");
            gameList.add(item);
        }
        if ( sp.spRead_int(this,"puzzle")==0 && sp.spRead_int(this,"fav145")==1 ) {
            item = new Item(145,R.drawable.game222,sp.spRead_int(this,"fav145"),"online","puzzle","checkers", "land", "file:///android_asset/game232/game232.html");
            gameList.add(item);
        }


        if ( sp.spRead_int(this,"sport")==0 && sp.spRead_int(this,"fav146")==1 ) {
            item = new Item(146,R.drawable.game223,sp.spRead_int(this,"fav146"),"online","sport","soccer on", "land", "file:///android_asset/game233/game233.html");
            gameList.add(item);
        }

        if ( sp.spRead_int(this,"sport")==0 && sp.spRead_int(this,"fav148")==1 ) {
            item = new Item(148,R.drawable.game225,sp.spRead_int(this,"fav148"),"online","sport","chess classic", "land", "file:///android_asset/game235/game235.html");
            gameList.add(item);
        }
        if ( sp.spRead_int(this,"sport")==0 && sp.spRead_int(this,"fav161")==1 ) {
            item = new Item(161,R.drawable.game238,sp.spRead_int(this,"fav161"),"online","sport","Soccer heads", "land", "file:///android_asset/game249/game249.html");
            gameList.add(item);
        }


        if ( sp.spRead_int(this,"sport")==0 && sp.spRead_int(this,"fav162")==1 ) {
            item = new Item(162,R.drawable.game239,sp.spRead_int(this,"fav162"),"online","sport","Soccer tastic", "port", "file:///android_asset/game250/game250.html");
            gameList.add(item);
        }
        if ( sp.spRead_int(this,"arcade")==0 && sp.spRead_int(this,"fav171")==1 ) {
            item = new Item(171,R.drawable.game247,sp.spRead_int(this,"fav171"),"online","arcade","Pong", "port", "file:///android_asset/game258/game258.html");
            gameList.add(item);
        }

        if ( sp.spRead_int(this,"sport")==0 && sp.spRead_int(this,"fav191")==1 ) {
            item = new Item(191,R.drawable.game267,sp.spRead_int(this,"fav191"),"online","sport","foosball", "land", "file:///android_asset/game282/game282.html");
            gameList.add(item);
        }

        if ( sp.spRead_int(this,"sport")==0 && sp.spRead_int(this,"fav224")==1 ) {
            item = new Item(224,R.drawable.game298,sp.spRead_int(this,"fav224"),"online","sport","goal keeper", "land", "file:///android_asset/game319/game319.html");
            gameList.add(item);
        }

    }

    /**
     * Shows a settings dialog sized 9/10 of w by 3/4 of h, with two buttons each 24/40 of w wide
     * and w*3288/13520 tall. Both sit at x = 6/40 of w, which equals (9/10 - 24/40)/2 of w,
     * centering them within the dialog's width. A new Dialog is built on each call, and the
     * listeners capture that instance as di.
     */
    public void di_setting() {
        final Dialog di = new Dialog(this);
        di.requestWindowFeature(Window.FEATURE_NO_TITLE);
        di.setContentView(R.layout.dialog_setting);
        // setLayout sizes the dialog window in pixels rather than from the layout's own
        // dimensions.
        di.getWindow().setLayout(w * 9 / 10, h * 3 / 4);
        di.getWindow().getAttributes().windowAnimations = R.style.dialog_anim;

        TextView btn_rate = di.findViewById(R.id.btn_rate);
        TextView btn_ads = di.findViewById(R.id.btn_ads);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(w * 24 / 40, w * 3288 / 13520);
        btn_rate.setLayoutParams(params);
        btn_ads.setLayoutParams(params);

        btn_rate.setX( w*6/40);
        // For w=1080 and h=1920 the rate button's top is 192 + 220 = 412 and the buy button's top
        // is 412 + 284 = 696. Since each button is 262 tall, the 3562 versus 3288 factors leave
        // about 22 pixels between them.
        btn_rate.setY(h/10 + w*130/638);

        btn_ads.setX( w*6/40);
        btn_ads.setY(h/10 + w*130/638 + w*3562/13520);

        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/gomarice.ttf");
        btn_rate.setTypeface(typeface);
        btn_ads.setTypeface(typeface);

        // Text size is in raw pixels, 6 percent of w (64 px at w=1080), so it scales with w and
        // ignores the user's font scale setting.
        btn_rate.setTextSize(TypedValue.COMPLEX_UNIT_PX, w*60/1000);
        btn_ads.setTextSize(TypedValue.COMPLEX_UNIT_PX, w*60/1000);

        // Tries the market scheme first, with flags that open the store in a separate task kept
        // out of history, and falls back to the web page. 'rate' is stored as 1 only after one of
        // the two starts succeeds.
        btn_rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Uri uri = Uri.parse("market://details?id=" + "com.lastride.sportgamecenter");
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    startActivity(goToMarket);
                } catch (android.content.ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + "com.lastride.sportgamecenter")));
                }
                sp.spAdd_int(Menu.this, "rate", 1);
            }
        });

        btn_ads.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

               // Starts the purchase flow for the SKU from resources. The result returns through
               // onActivityResult to handleActivityResult and then to onProductPurchased or
               // onBillingError. The dialog is cancelled at once, not after the purchase finishes.
               bp.purchase(Menu.this, getResources().getString(R.string.sku_key));

                di.cancel();
            }
        });

        // The cancel listener is empty, so an outside tap or back press only closes the dialog.
        di.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {

            }
        });
        // The transparent window background lets the layout's own background show, while the 0.85
        // dim darkens the menu behind.
        di.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        di.getWindow().setDimAmount(0.85f);
        di.setCanceledOnTouchOutside(true);
        di.setCancelable(true);
        // SYSTEM_UI_FLAG_FULLSCREEN on the dialog's decor view hides the status bar while the
        // dialog is shown.
        di.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        di.show();
    }

    /**
     * Creates an indeterminate dialog that neither back nor an outside tap can close, and keeps it
     * in bar so it can be dismissed later by whoever shows it.
     */
    public void progress() {
        bar = new ProgressDialog(this);
        bar.setCanceledOnTouchOutside(false);
        bar.setCancelable(false);
        bar.setMessage(this.getResources().getString(R.string.msg_connect));
        bar.setIndeterminate(true);
        bar.show();
    }


    /**
     * The BillingProcessor gets first claim on every result; anything it does not handle, such as
     * the share chooser's request 10000, goes to default handling.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Pass on the activity result to the helper for handling
        if (!bp.handleActivityResult(requestCode, resultCode, data)) {
            // not handled by billing, so pass it on
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onProductPurchased(String productId, TransactionDetails details) {
        Toast.makeText(this, "onProductPurchased: " + productId, Toast.LENGTH_LONG).show();
        // The toast fires for any product, but only the SKU from resources turns interstitials off
        // by storing 'ads' as 1. Already-loaded ads are not shown afterwards, because onResume
        // checks 'ads' first.
        if(productId.equals(getResources().getString(R.string.sku_key))){
            sp.spAdd_int(this, "ads", 1);
        }
    }


    @Override
    public void onPurchaseHistoryRestored() {
        // Writes 'ads' as 1 once per owned product, so owning any product turns ads off, and
        // owning none leaves 'ads' unchanged.
        for(String sku : bp.listOwnedProducts())
            sp.spAdd_int(this, "ads", 1);
    }

    @Override
    public void onBillingError(int errorCode, Throwable error) {
        // Only reports the numeric error code; 'ads' and the list state are left as they were.
        Toast.makeText(this, "onBillingError: " + Integer.toString(errorCode), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onBillingInitialized() {
        // Called once the connection started by bp.initialize in onCreate is ready.
        readyToPurchase = true;
    }
}
