/*
 * Profile editor with a photo and a name field. showPersonInfo sizes both to the bundled handhold
 * drawable, loads the stored photo once and fills in the name. hidePersonInfo saves the name to
 * the "game" preferences and recycles the photo bitmap, so the next show loads it again.
 * PersonInfoStateListener calls these two on screen changes, PersonInfoPhotoListener starts
 * cropping, and onCropResult takes the crop results.
 */
package com.solrirel.game.doudizhu.activities.game.basicscreens;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.solrirel.game.doudizhu.R;
import com.solrirel.game.debug.Debug;
import com.solrirel.game.doudizhu.activities.UserIdentity;
import com.solrirel.game.doudizhu.activities.crop.ImageCropper;
import com.solrirel.game.doudizhu.activities.game.GameContext;
import com.solrirel.game.doudizhu.activities.game.GameController;
import com.solrirel.game.doudizhu.activities.game.GameScreenManager;
import com.solrirel.game.doudizhu.activities.game.StartActivity;

public class PersonInfoScreen extends LinearLayout {
    ImageView photoView;
    ImageCropper imageCropper=new ImageCropper();
    private EditText nameInput;
    int photoWidth;
    int photoHeight;
    Bitmap photoBitmap;
    /**
     * Stops showPersonInfo from reloading the photo on every show until hidePersonInfo resets it.
     */
    private boolean photoLoaded;
    private SharedPreferences prefs;
    int roundRectRadius;
    int strokeWidth;

    public PersonInfoScreen(Context context, AttributeSet attrs) {
        super(context, attrs);
        prefs=context.getSharedPreferences("game",Context.MODE_PRIVATE);
        // Both attributes are read as integer resources; a missing attribute gives id 0, and
        // getInteger then throws NotFoundException.
        int resId = attrs.getAttributeResourceValue(null, "round_rect_radius",0);
        roundRectRadius = context.getResources().getInteger(resId);
        resId=attrs.getAttributeResourceValue(null,"stroke_width",0);
        strokeWidth=context.getResources().getInteger(resId);
        GameScreenManager.getInstance().addListener(new PersonInfoStateListener(this));
    }

    /**
     * Ignored unless resultCode is RESULT_OK. For request code 2 the changed-image flag is
     * committed before handleResult, and the returned bitmap replaces photoBitmap. Other codes
     * still go through handleResult, but their bitmap is not kept.
     */
    public void onCropResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if(requestCode==2){
                prefs.edit().putBoolean("player_image_changed",true).commit();
            }
            Bitmap resultBitmap=imageCropper.handleResult(requestCode,resultCode,data);
            if(requestCode==2){
                photoBitmap=resultBitmap;
            }
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        GameContext gameContext=GameContext.getInstance();
        StartActivity activity=(StartActivity)gameContext.getCurrentActivity();
        GameController controller = GameController.getInstance();

        photoView = (ImageView) findViewById(R.id.personinfo_photo);
        photoView.setOnClickListener(new PersonInfoPhotoListener(this,controller,activity));
        nameInput = (EditText) findViewById(R.id.personinfo_name);
        findViewById(R.id.personinfo_confirm).setOnClickListener(new PersonInfoConfirmListener(this,controller));
        nameInput.requestFocus();
    }

    final void showPersonInfo() {
        // The drawable's pixel size becomes the photo size, which the crop listener also passes
        // on.
        Bitmap bitmap = ((BitmapDrawable) getContext().getResources().getDrawable(R.drawable.handhold)).getBitmap();
        photoWidth = bitmap.getWidth();
        photoHeight = bitmap.getHeight();
        photoView.getLayoutParams().width = photoWidth;
        photoView.getLayoutParams().height = photoHeight;
        nameInput.getLayoutParams().width = photoWidth;
        // The photo loads at most once between hides; if loading returns null, the view keeps its
        // current image but photoLoaded is still set.
        if(!photoLoaded) {

            photoBitmap = UserImageManager.loadLocalPhoto(getContext(), photoWidth, photoHeight);
            if (photoBitmap != null) {
                photoView.setImageBitmap(photoBitmap);
            }
            photoLoaded=true;
        }

        String name = UserIdentity.getPlayerName(getContext());
        nameInput.setText(name);
        // Puts the cursor at the end of the name.
        nameInput.setSelection(name.length(), name.length());
    }
    final void hidePersonInfo() {
        // The name is committed on every hide, whether or not it changed.
        prefs.edit().putString("player_name",nameInput.getText().toString()).commit();
        // The view's image is cleared before recycle so it does not draw a recycled bitmap, and
        // photoLoaded is reset so the next show loads again. When no live bitmap is held,
        // photoLoaded keeps its value.
        if(photoBitmap!=null&&!photoBitmap.isRecycled()){
            photoView.setImageBitmap(null);
            photoLoaded=false;
            if(Debug.debugEnabled){
                Log.d("JuneGame","PersonInfoScree.SrcBitmap:"+photoBitmap);
            }
            photoBitmap.recycle();
            photoBitmap=null;
        }
    }

}
