/*
 * Shows a bottom-anchored panel of gifts, laid out as horizontally paged four-column grids, and
 * sends the chosen gift to a live session. The constructor shows the balance, builds the pages
 * through loadingData and wires the send button. The item click listener stores the chosen gift in
 * selectedGiftId and pos, and the send handler copies both when it is tapped. Once the server
 * accepts, the shown balance drops by the gift's price and LiveKit gets a GIFT_SENT event carrying
 * a gift record built from the stored user and the chosen list entry. Tapping the balance or the
 * arrow opens the exchange-account screen.
 */
package live.rainbow.android.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradetro.reusable.utils.Tip;
import com.zhy.http.okhttp.OkHttpUtils;

import live.rainbow.android.R;
import live.rainbow.android.adapter.AppAdapter;
import live.rainbow.android.data.Disk;
import live.rainbow.android.helper.LiveKit;
import live.rainbow.android.model.GiftModel;
import live.rainbow.android.model.ReceiveGiftModel;
import live.rainbow.android.network.ParamBuilder;
import live.rainbow.android.network.ResponseListener;
import live.rainbow.android.network.UrlFactory;
import live.rainbow.android.ui.FragmentRegister;
import live.rainbow.android.ui.activity.HostActivity;
import live.rainbow.android.ui.view.PageControlView;
import live.rainbow.android.ui.view.ScrollLayout;

public class GiftDialog extends Dialog {


    private Context mContext;

    /**
     * 应用页面每页描述的数目
     */
    private static final float APP_PAGE_SIZE = 8.0f;
    private Button sendGiftBtn;

    private PageControlView pageControl;
    private ScrollLayout mScrollLayout;
    private DataLoading dataLoad;
    /**
     * Index of the chosen gift in giftModel's list; it is -1 until the first grid tap, and while
     * it is -1 a reply changes nothing locally.
     */
    private int pos = -1;
    private GiftModel giftModel;
    /**
     * Parsed once from the money argument and then lowered locally by each accepted gift's price;
     * it is never read back from the server.
     */
    private int remainDiamonds;
    /**
     * Shared by the balance text and the arrow, so both open the same account screen.
     */
    private View.OnClickListener openAccount = view -> HostActivity.start(getContext(), FragmentRegister.EXCHANGE_ACCOUNT);
    private String selectedGiftId;

    public GiftDialog(Context context, int theme, GiftModel giftEntities, int liveId, String money) {
        super(context, theme);
        this.mContext = context;
        this.giftModel = giftEntities;
        setContentView(R.layout.giftlistdialog);
        dataLoad = new DataLoading();
        TextView moneyTV = (TextView) findViewById(R.id.dialog_gift_tv);
        moneyTV.setOnClickListener(openAccount);
        findViewById(R.id.arrow).setOnClickListener(openAccount);
        // Integer.parseInt throws NumberFormatException when money is null or not a plain integer,
        // so the dialog cannot be built from such a value.
        remainDiamonds = Integer.parseInt(money);
        moneyTV.setText(money);
        mScrollLayout = (ScrollLayout) findViewById(R.id.ScrollLayoutTest);
        sendGiftBtn = (Button) findViewById(R.id.sendGiftBtn);
        sendGiftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selection is read when the button is tapped, so the answer is applied to the
                // gift that was sent, even if another one is selected meanwhile.
                final int sentPos = pos;
                final String sentGiftId = selectedGiftId;
                OkHttpUtils.post().url(UrlFactory.build(UrlFactory.SEND_GIFT))
                        .params(ParamBuilder.prepare().addParam("live_id", liveId).
                                addParam("number", 1).addParam("gift_id",sentGiftId)
                        .build(true)).build().execute(new ResponseListener<Object>(Object.class) {
                    @Override
                    public void onComplete(Object response) {
                        // If no gift was chosen when the button was tapped, sentPos is -1 and the
                        // reply only completes the request.
                        if (sentPos != -1) {
                            ReceiveGiftModel.Gift gift = new ReceiveGiftModel.Gift();
                            gift.setFromId("" + Disk.getUser().getUser_id());
                            gift.setFromPic(Disk.getUser().getAvatar());
                            gift.setFromNickname(Disk.getUser().getUsername());
                            gift.setGiftId(sentGiftId);
                            gift.setGiftNumber(1);
                            // The list entry is looked up by the copied index, so the name,
                            // pictures and price all belong to the gift that was sent.
                            GiftModel.ListBean bean = giftModel.getList().get(sentPos);
                            gift.setGiftName(bean.getName());
                            gift.setGiftPic(bean.getPic());
                            gift.setGiftGif(bean.getGif());
                            int cost = Integer.parseInt(bean.getMoney());
                            gift.setMoney(cost);
                            // The price comes from the entry's money string; for example, a
                            // balance of 500 and a gift priced "100" leave 400 on screen.
                            remainDiamonds = remainDiamonds - cost;
                            moneyTV.setText(String.valueOf(remainDiamonds));
                            LiveKit.handleEvent(LiveKit.GIFT_SENT, gift);
                            // A gift priced above 1000 closes the dialog; a cheaper one keeps it
                            // open for another send.
                            if (cost > 1000) {
                                GiftDialog.this.dismiss();
                            }
                        }
                    }

                    @Override
                    public void onError(String error) {
                        // The error text is shown with Tip before the base listener handles it as
                        // well.
                        Tip.show(error);
                        super.onError(error);
                    }
                });

            }
        });
        loadingData();
        Window window = getWindow();
        // The dialog sits at the bottom of the screen, and a dim amount of 0 leaves the content
        // behind it undarkened.
        window.setGravity(Gravity.BOTTOM);
        window.setDimAmount(0);
        setCanceledOnTouchOutside(true);
    }

    public void loadingData() {

        // APP_PAGE_SIZE is a float, so the division keeps its fraction and ceil counts a partly
        // filled page: 17 gifts give 2.125 and so 3 pages, and an empty list gives 0 pages.
        int pageCount = (int) Math.ceil(giftModel.getList().size() / APP_PAGE_SIZE);

        for (int i = 0; i < pageCount; i++) {
            GridView appPage = new GridView(mContext);
            appPage.setHorizontalSpacing(0);
            appPage.setVerticalSpacing(0);
            // Each page is given the whole list together with its own page index i.
            appPage.setAdapter(new AppAdapter(mContext, giftModel.getList(), i));
            appPage.setNumColumns(4);
            appPage.setOnItemClickListener(listener);
            appPage.setVerticalSpacing(1);
            appPage.setHorizontalSpacing(1);
            mScrollLayout.addView(appPage);
        }
        // Both binders run after the loop, so they see every page; DataLoading keeps the child
        // count as it is at bind time.
        pageControl = (PageControlView) findViewById(R.id.pageControl);

        pageControl.bindScrollViewGroup(mScrollLayout);
        dataLoad.bindScrollViewGroup(mScrollLayout);
    }

    public AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            // Marks are cleared on every page first, so only the tapped cell shows the selected
            // icon.
            clearALLGiftSelected();
            ImageView imageShodow = (ImageView) view.findViewById(R.id.gift_selected_icon);
            imageShodow.setVisibility(View.VISIBLE);
            TextView tv_id = (TextView) view.findViewById(R.id.gift_id);
            // The gift id is taken from the text of the gift_id view inside the tapped cell.
            selectedGiftId = tv_id.getText().toString();
            // The adapter's item id is narrowed to int and used later as the list index.
            pos = (int) id;
        }
    };

    /**
     * Stores the number of pages when bound and, on each screen change, compares the new index
     * with that count.
     */
    class DataLoading {

        private int count;

        public void bindScrollViewGroup(ScrollLayout scrollViewGroup) {
            count = scrollViewGroup.getChildCount();
            scrollViewGroup.setOnScreenChangeListenerDataLoad(new ScrollLayout.OnScreenChangeListenerDataLoad() {

                @Override
                public void onScreenChange(int currentIndex) {
                    generatePageControl(currentIndex);
                }
            });
        }

        private void generatePageControl(int currentIndex) {
            if (count == currentIndex + 1) {
            }
        }
    }

    /**
     * A GridView holds child views only for the cells it currently has laid out, so only those
     * cells are reset.
     */
    private void clearALLGiftSelected() {
        for (int i = 0; i < mScrollLayout.getChildCount(); i++) {
            GridView gv = (GridView) mScrollLayout.getChildAt(i);
            for (int g = 0; g < gv.getChildCount(); g++) {
                ImageView imageShodow = (ImageView) gv.getChildAt(g).findViewById(R.id.gift_selected_icon);
                imageShodow.setVisibility(View.INVISIBLE);
            }
        }
    }


}
