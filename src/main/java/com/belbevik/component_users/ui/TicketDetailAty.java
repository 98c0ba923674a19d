/*
 * Shows one coupon ticket passed in the launching intent. Its title and validity period go into
 * text views, and its QR code image is requested through the activity-scoped UsersViewModel. The
 * result arrives on qrcodeLiveData, whose observer switches the LoadSir wrapper around the image
 * between its error and success states and loads the file with Glide.
 */
package com.belbevik.component_users.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.work.OneTimeWorkRequest;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.belbevik.component_users.R;
import com.belbevik.component_users.R2;
import com.belbevik.component_users.UsersViewModel;
import com.belbevik.component_users.entity.CardTicketEntity;
import com.belbevik.core.base.BaseAty;
import com.belbevik.core.callback.ErrorCallback;
import com.belbevik.core.view.TitleBar;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;

import java.io.File;

public class TicketDetailAty extends BaseAty {
    @BindView(R2.id.titleBar)
    TitleBar titleBar;
    @BindView(R2.id.img_code)
    ImageView imgCode;
    @BindView(R2.id.txt_title)
    TextView txtTitle;
    @BindView(R2.id.txt_time)
    TextView txtTime;

    private OneTimeWorkRequest workRequest;
    private UsersViewModel usersViewModel;
    private LoadService loadService;

    /**
     * Read from the intent extra "item" in init and used without a null check, so the launching
     * intent must carry a CardTicketEntity under that key.
     */
    private CardTicketEntity cardTicket;

    @Override
    protected int getContentViewId() {
        return R.layout.aty_ticket_detail;
    }

    @Override
    protected void init() {
        super.init();
        initStatusBar();

        // Wraps only the QR image view, so the error and success states replace that area and
        // leave the title and time visible.
        loadService = LoadSir.getDefault().register(imgCode, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {

            }
        });

        cardTicket = (CardTicketEntity) getIntent().getSerializableExtra("item");

        usersViewModel = getAtyScopeVM(UsersViewModel.class);
        titleBar.setMiddleTitle("优惠券");
        usersViewModel.qrcodeLiveData.observe(this, new Observer<File>() {
            @Override
            public void onChanged(File file) {
                if (file == null) {
                    loadService.showCallback(ErrorCallback.class);
                } else {
                    loadService.showSuccess();
                    // Both Glide caches are bypassed, so each delivered file is decoded as it is
                    // on disk now and is never taken from an image cached for the same file.
                    Glide.with(TicketDetailAty.this)
                            .load(file)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .skipMemoryCache(true)
                            .into(imgCode);
                }
            }
        });
        // Without a coupon, neither text is set and no QR request is made, so the observer above
        // never fires.
        if (cardTicket.getCoupon() != null) {
            txtTitle.setText(cardTicket.getCoupon().getTitle());
            txtTime.setText("有效期：" + cardTicket.getCoupon().getStartdate() + "-" + cardTicket.getCoupon().getEnddate());
            usersViewModel.getTicketQrcode(cardTicket.getId(), cardTicket.getCoupon().getCateid());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}
