/*
 * Full-screen editor that shows FuniaEffects.sharedImage and a text overlay image on top of it.
 * The text button opens the Text screen, which fills the static textImage and the text, typeface
 * and color fields. On done, the content layout is rendered back into FuniaEffects.sharedImage.
 * Done and back both reset the static fields, so the next session starts with empty black text.
 */
package com.dorvinia.photofuniaeffects;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

public class TextActivity extends Activity {

    Button doneButton;
    Button textButton;
    ImageView imageView;
    Bitmap bitmap;
    RelativeLayout headerLayout, footerLayout, contentLayout;
    /**
     * Static so the Text screen can set its bitmap. Each onCreate replaces it with this screen's
     * view.
     */
    static ImageView textImage;
    /**
     * These defaults are what done and back restore.
     */
    static String text = "";
    static Typeface typeface;
    static int textColor = Color.BLACK;
    Animation slideUpAnimation;
    Typeface aspergitTypeface;
    TextView headerText;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        text = "";
        typeface = null;
        textColor = Color.BLACK;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_text);

        headerLayout = (RelativeLayout) findViewById(R.id.header);
        contentLayout = (RelativeLayout) findViewById(R.id.rel);
        footerLayout = (RelativeLayout) findViewById(R.id.footer);
        footerLayout.setVisibility(View.INVISIBLE);
        imageView = (ImageView) findViewById(R.id.image);
        textImage = (ImageView) findViewById(R.id.text_image);
        doneButton = (Button) findViewById(R.id.done);
        textButton = (Button) findViewById(R.id.text_button);
        headerText = (TextView) findViewById(R.id.headertext);

        slideUpAnimation = AnimationUtils.loadAnimation(
                getApplicationContext(), R.anim.bottom_up);
        AnimationUtils.loadAnimation(
                getApplicationContext(), R.anim.bottom_down);
        footerLayout.setVisibility(View.VISIBLE);
        footerLayout.startAnimation(slideUpAnimation);

        // The shared image must already be set, or getWidth fails. The content area is sized to
        // the bitmap's pixel size: for example, an 800x600 image gives an 800x600 layout, so the
        // saved render matches the source size.
        bitmap = FuniaEffects.sharedImage;
        LayoutParams params = (LayoutParams) contentLayout.getLayoutParams();
        params.width = bitmap.getWidth();
        params.height = bitmap.getHeight();
        contentLayout.setLayoutParams(params);

        imageView.setImageBitmap(bitmap);
        // Touches on the overlay are handled by ImageTouchListener.
        textImage.setOnTouchListener(new ImageTouchListener());

        aspergitTypeface = Typeface.createFromAsset(getAssets(), "Aspergit.otf");
        headerText.setTypeface(aspergitTypeface);

        textButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The Text screen reads and writes the static fields above and sets the overlay
                // bitmap when it finishes.
                startActivity(new Intent(TextActivity.this, Text.class));
            }
        });

        doneButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Clears the shared text state so a later session starts blank. The render below
                // reads the views, not these fields.
                TextActivity.text = "";
                TextActivity.typeface = null;
                TextActivity.textColor = Color.BLACK;
                // Render the image with the text overlay into the shared bitmap
                contentLayout.setDrawingCacheEnabled(true);
                // Replaces the shared image with whatever the content layout draws, read while the
                // drawing cache is enabled.
                FuniaEffects.sharedImage = Bitmap.createBitmap
                        (contentLayout.getDrawingCache());
                contentLayout.setDrawingCacheEnabled(false);
                finish();
            }
        });
    }
}
