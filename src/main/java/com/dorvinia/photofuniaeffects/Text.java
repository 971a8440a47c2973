/*
 * Text editing screen with a live preview: the user types text, picks one of fifteen bundled fonts
 * and a color, and sees the result in the preview view. The state is shared through static fields
 * of TextActivity. On start, the screen restores the saved text, typeface and color from those
 * fields. When the user presses done, it renders the root layout to a bitmap and places it in
 * TextActivity's static image view, then stores the text and typeface back. This relies on
 * TextActivity having assigned textImage before this screen opens.
 */
package com.dorvinia.photofuniaeffects;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import yuku.ambilwarna.AmbilWarnaDialog;

public class Text extends Activity {

    /**
     * Shows the current text, font and color. Its text and typeface are what done stores.
     */
    TextView previewText;
    Button doneButton;
    Button cancelButton;
    /**
     * Fifteen font buttons, each tied to one of the typefaces below, both for its own label and
     * for what it applies to the preview.
     */
    Button fontButton1, fontButton2, fontButton3, fontButton4, fontButton5, fontButton6, fontButton7,
            fontButton8, fontButton9, fontButton10, fontButton11, fontButton12, fontButton13,
            fontButton14, fontButton15;
    Button colorButton;
    EditText inputText;
    /**
     * Root of the layout that done renders into the overlay bitmap.
     */
    RelativeLayout rootLayout;
    /**
     * Loaded from assets on each onCreate and shared between a font button's label and its click
     * handler.
     */
    Typeface dickensianFont;
    Typeface frostyFont;
    Typeface gingerbreadFont;
    Typeface kingthingsChristmasFont;
    Typeface eggypegFont;
    Typeface caneLettersFont;
    Typeface mountainsFont;
    Typeface happyChristmasFont;
    Typeface santaFont;
    Typeface scarsFont;
    Typeface austieFont;
    Typeface wonderlandFont;
    Typeface snowFont;
    Typeface christmasEveFont;
    Typeface ligtnessFont;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_textdialog);
        rootLayout = (RelativeLayout) findViewById(R.id.rt);
        previewText = (TextView) findViewById(R.id.text);
        inputText = (EditText) findViewById(R.id.edtext);
        colorButton = (Button) findViewById(R.id.textcolor);
        doneButton = (Button) findViewById(R.id.done);
        cancelButton = (Button) findViewById(R.id.cancel);

        fontButton1 = (Button) findViewById(R.id.tf1);
        fontButton2 = (Button) findViewById(R.id.tf2);
        fontButton3 = (Button) findViewById(R.id.tf3);
        fontButton4 = (Button) findViewById(R.id.tf4);
        fontButton5 = (Button) findViewById(R.id.tf5);
        fontButton6 = (Button) findViewById(R.id.tf6);
        fontButton7 = (Button) findViewById(R.id.tf7);
        fontButton8 = (Button) findViewById(R.id.tf8);
        fontButton9 = (Button) findViewById(R.id.tf9);
        fontButton10 = (Button) findViewById(R.id.tf10);
        fontButton11 = (Button) findViewById(R.id.tf11);
        fontButton12 = (Button) findViewById(R.id.tf12);
        fontButton13 = (Button) findViewById(R.id.tf13);
        fontButton14 = (Button) findViewById(R.id.tf14);
        fontButton15 = (Button) findViewById(R.id.tf15);


        // Each name must match an asset file exactly, including spaces and case, or the typeface
        // cannot be created.
        austieFont=Typeface.createFromAsset(getAssets(), "Austie Bost Happy Holly.ttf");
        wonderlandFont=Typeface.createFromAsset(getAssets(), "Beyond Wonderland.ttf");
        snowFont=Typeface.createFromAsset(getAssets(), "Christmas Snow.ttf");
        christmasEveFont=Typeface.createFromAsset(getAssets(), "christmaseve.ttf");
        ligtnessFont=Typeface.createFromAsset(getAssets(), "ChristmasLigtness.ttf");
        dickensianFont = Typeface.createFromAsset(getAssets(),
                "DickensianChristmas.ttf");
        frostyFont = Typeface.createFromAsset(getAssets(),
                "FROSTY__.ttf");
        gingerbreadFont = Typeface.createFromAsset(getAssets(),
                "Gingerbread House.ttf");
        kingthingsChristmasFont = Typeface
                .createFromAsset(getAssets(),
                        "Kingthings Christmas 2.2.ttf");
        eggypegFont = Typeface.createFromAsset(getAssets(),
                "Kingthings Eggypeg.ttf");
        caneLettersFont = Typeface.createFromAsset(getAssets(),
                "KR Cane Letters.ttf");
        mountainsFont = Typeface.createFromAsset(getAssets(),
                "MountainsofChristmas-Regular.ttf");
        happyChristmasFont = Typeface.createFromAsset(getAssets(),
                "PWHappyChristmas.ttf");
        santaFont = Typeface.createFromAsset(getAssets(),
                "SANTBSB_.ttf");
        scarsFont = Typeface.createFromAsset(getAssets(),
                "Scars before christmas.ttf");


        // Each button is drawn in the font it selects, so the button also serves as a sample of
        // that font.
        fontButton1.setTypeface(austieFont);
        fontButton2.setTypeface(wonderlandFont);
        fontButton3.setTypeface(snowFont);
        fontButton4.setTypeface(christmasEveFont);
        fontButton5.setTypeface(ligtnessFont);
        fontButton6.setTypeface(dickensianFont);
        fontButton7.setTypeface(frostyFont);
        fontButton8.setTypeface(gingerbreadFont);
        fontButton9.setTypeface(kingthingsChristmasFont);
        fontButton10.setTypeface(eggypegFont);
        fontButton11.setTypeface(caneLettersFont);
        fontButton12.setTypeface(mountainsFont);
        fontButton13.setTypeface(happyChristmasFont);
        fontButton14.setTypeface(santaFont);
        fontButton15.setTypeface(scarsFont);

        // Restores the text from the last done, so reopening the screen continues editing. On a
        // fresh session, TextActivity resets it to an empty string.
        previewText.setText(TextActivity.text);
        inputText.setText(TextActivity.text);
        // A null typeface means no font was chosen yet, so the layout's default font stays.
        if (TextActivity.typeface != null)
            previewText.setTypeface(TextActivity.typeface);
        // The color is only skipped when it is transparent (0). TextActivity starts it at black,
        // so normally it is applied.
        if (TextActivity.textColor != Color.TRANSPARENT)
            previewText.setTextColor(TextActivity.textColor);

        // Only afterTextChanged does any work. The other two callbacks are required by the
        // interface and stay empty.
        inputText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Copies the whole field on every edit, so the preview always mirrors the input.
                // Clearing the field empties the preview.
                previewText.setText(inputText.getText().toString());
            }
        });

        colorButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The picker opens on the shared color, so it starts from the last confirmed
                // choice.
                AmbilWarnaDialog colorPicker = new AmbilWarnaDialog(Text.this,
                        TextActivity.textColor,
                        new AmbilWarnaDialog.OnAmbilWarnaListener() {

                            @Override
                            public void onOk(AmbilWarnaDialog dialog, int color) {
                                // Unlike a font choice, the color goes to shared state as soon as
                                // it is confirmed. Cancelling this screen afterwards does not undo
                                // it.
                                previewText.setTextColor(color);
                                TextActivity.textColor = color;
                            }

                            // Cancelling the picker leaves both the preview and the shared color
                            // as they were.
                            @Override
                            public void onCancel(AmbilWarnaDialog dialog) {

                            }
                        });
                colorPicker.show();

            }
        });

        // A font button click only changes the preview. The typeface reaches shared state only
        // when done is pressed.
        fontButton1.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                previewText.setTypeface(austieFont);
            }
        });

        fontButton2.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                previewText.setTypeface(wonderlandFont);
            }
        });

        fontButton3.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                previewText.setTypeface(snowFont);
            }
        });

        fontButton4.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                previewText.setTypeface(christmasEveFont);
            }
        });

        fontButton5.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                previewText.setTypeface(ligtnessFont);
            }
        });

        fontButton6.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                previewText.setTypeface(dickensianFont);
            }
        });
        // The same pattern repeats through the fifteenth button: each one sets the preview to its
        // own typeface.
        fontButton7.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                previewText.setTypeface(frostyFont);
            }
        });
        fontButton8.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                previewText.setTypeface(gingerbreadFont);
            }
        });
        fontButton9.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                previewText.setTypeface(kingthingsChristmasFont);
            }
        });
        fontButton10.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                previewText.setTypeface(eggypegFont);
            }
        });
        fontButton11.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                previewText.setTypeface(caneLettersFont);

            }
        });
        fontButton12.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                previewText.setTypeface(mountainsFont);
            }
        });
        fontButton13.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                previewText.setTypeface(happyChristmasFont);



            }
        });
        fontButton14.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                previewText.setTypeface(santaFont);
            }
        });
        fontButton15.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                previewText.setTypeface(scarsFont);
            }
        });


        // Leaves without writing the text, typeface or overlay image. A color already confirmed in
        // the picker stays stored.
        cancelButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        doneButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Snapshot the rendered text layout and hand it back to the editor screen
                rootLayout.setDrawingCacheEnabled(true);
                // The cache must be enabled before it is read, because getDrawingCache only builds
                // it while caching is on. The bitmap is therefore made before caching is switched
                // off.
                Bitmap tempBitmap = Bitmap.createBitmap(rootLayout
                        .getDrawingCache());
                rootLayout.setDrawingCacheEnabled(false);
                // Sets the rendered layout as the overlay image on the editor screen.
                TextActivity.textImage.setImageBitmap(tempBitmap);
                // Stored alongside the image so the next visit to this screen opens with the same
                // text and font.
                TextActivity.text = previewText.getText().toString();
                TextActivity.typeface = previewText.getTypeface();
                finish();
            }
        });
    }
}
