/*
 * Dialog that runs a slide-puzzle check through a shared CodeViewModle. On create it observes
 * slideCodeData to load the images, the piece's y and encryptData, and then requests a puzzle. The
 * SeekBar's 0–100 progress moves the piece, and lifting the finger posts the piece's x and y with
 * encryptData for verification. The vertifyData observer reports each outcome to the
 * vertifySlideCode callback together with the tag from showSlide, and on failure it fetches a new
 * puzzle. The context must be a LifecycleOwner because both observers are registered against it.
 */
package com.belbevik.core.view.verificode;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.lifecycle.LifecycleOwner;

import com.blankj.utilcode.util.GsonUtils;
import com.belbevik.core.R;
import com.belbevik.core.util.NoDoubleClickListener;

import java.util.HashMap;
import java.util.Map;

public class SlideVerifiCode extends Dialog {

    Context context;
    private SlideImageView slideImageView;
    private SeekBar seekBar;
    private ImageView image_flush, image_close;
    private String encryptData;
    private int verBitmapY;
    private LinearLayout progressBar;
    private vertifySlideCode vertifySlideCode;
    /**
     * Caller-supplied label from showSlide, passed back unchanged in every vertifySlide call.
     */
    private String tag = "";
    private CodeViewModle codeViewModle;

    public SlideVerifiCode(Context context, CodeViewModle codeViewModle, vertifySlideCode vertifySlideCode) {
        super(context, R.style.dialog_custom);
        this.context = context;
        this.codeViewModle = codeViewModle;
        this.vertifySlideCode = vertifySlideCode;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_vercode_slide);
        setCanceledOnTouchOutside(false);
        initView();
    }

    private void initView() {
        progressBar = findViewById(R.id.slide_image_progress);
        progressBar.setVisibility(View.VISIBLE);
        image_flush = findViewById(R.id.slide_reflush);
        image_close = findViewById(R.id.slide_close);
        slideImageView = findViewById(R.id.slide_image_view);
        seekBar = findViewById(R.id.slide_seekbar);

        // Because context is cast here, a context that is not a LifecycleOwner throws
        // ClassCastException.
        codeViewModle.slideCodeData.observe((LifecycleOwner) context, data -> {
            if(data!=null){
                verBitmapY = data.getData().getY();
                encryptData = data.getEncryptData();
                // Passes the server's y as the piece's y; verBitmapY also keeps it for the request.
                slideImageView.setImageBitmap(data.getImage(), data.getAddon(), verBitmapY);
                // reInit hides the loading spinner and resets the slider and piece for the new
                // puzzle.
                reInit();
            }
        });

        codeViewModle.getSlideCodeMessage();

        // Progress 0–100 maps to a 0.0–1.0 fraction in onProgressChanged, e.g. progress 50 moves
        // the piece to half the view width.
        seekBar.setMax(100);
        seekBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.seekbar, null));
        seekBar.setThumb(context.getResources().getDrawable(R.drawable.circle_jiantou, null));
        seekBar.setPadding(0, 0, 0, 0);
        seekBar.setThumbOffset(0);


        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                slideImageView.setMove(progress * 0.01);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });


        seekBar.setOnTouchListener(new View.OnTouchListener() {


            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // A fresh touch clears any red or green result styling and snaps the
                        // slider and piece back to 0 before dragging.
                        reInit();
                        break;
                    case MotionEvent.ACTION_UP:
                        // x is reported in background-image pixels, not view pixels, through
                        // SlideImageView's scale factor; y is the server's value sent back
                        // unchanged.
                        int moveX = slideImageView.getMoveX();
                        Map<String, String> data = new HashMap<>();
                        data.put("x",moveX+"");
                        data.put("y",verBitmapY+"");
                        SlidePostBean slidePostBean = new SlidePostBean(data,encryptData);
                        // The JSON of SlidePostBean becomes the verifyData form field.
                        String jsonString = GsonUtils.toJson(slidePostBean);
                        codeViewModle.vertifySlideCodeMessage(jsonString, "YOUR_APP_ID");
                        break;
                }
                // Returning false lets the SeekBar still handle the touch itself, so dragging
                // keeps working alongside these hooks.
                return false;
            }
        });

        //验证返回的数据  为空表示失败，否则表示验证成功
        codeViewModle.vertifyData.observe((LifecycleOwner) context, vertCode -> {
            // Empty means failure: a new puzzle is requested and the slider turns red, and it
            // stays red until the next touch or the arriving puzzle calls reInit.
            if (TextUtils.isEmpty(vertCode)) {
                codeViewModle.getSlideCodeMessage();
                seekBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.seekbar_red, null));
                seekBar.setThumb(context.getResources().getDrawable(R.drawable.circle_red, null));
                vertifySlideCode.vertifySlide(false,tag,"");
            } else {
                // On success the token is passed to the callback and reInit then resets the
                // slider; the dialog is not dismissed here.
                seekBar.setThumb(context.getResources().getDrawable(R.drawable.circle_green, null));
                vertifySlideCode.vertifySlide(true,tag,vertCode);
                reInit();
            }
        });


        image_close.setOnClickListener(new NoDoubleClickListener() {

            @Override
            protected void onNoDoubleClick(View view) {
                dismiss();
            }
        });

        image_flush.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                // The spinner stays visible until the next slideCodeData arrives and reInit hides
                // it.
                progressBar.setVisibility(View.VISIBLE);
                codeViewModle.getSlideCodeMessage();
            }
        });

    }

    private void reInit() {
        progressBar.setVisibility(View.GONE);
        slideImageView.setReDraw();
        seekBar.setProgress(0);
        seekBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.seekbar, null));
        seekBar.setThumb(context.getResources().getDrawable(R.drawable.circle_jiantou, null));
    }

    /**
     * Stores the tag before showing, so every later result carries it.
     */
    public void showSlide(String tag){
        this.tag = tag;
        show();
    }

    public interface vertifySlideCode {
        void vertifySlide(boolean success,String tag,String vertyCode);
    }


}
