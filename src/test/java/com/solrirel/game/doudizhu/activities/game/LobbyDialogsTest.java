package com.solrirel.game.doudizhu.activities.game;

import static com.solrirel.game.doudizhu.activities.game.AppDriver.await;
import static com.solrirel.game.doudizhu.activities.game.AppDriver.dialog;
import static com.solrirel.game.doudizhu.activities.game.AppDriver.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrirel.game.doudizhu.R;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

// The menu side: share, the multiplayer popup and WiFi prompt, the lobbies' help, person info and chat tips.
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi", shadows = ShadowReportingSoundPool.class)
public class LobbyDialogsTest {
    private AppDriver app;

    @After
    public void close() {
        if (app != null)
            app.close();
    }

    @Test
    public void shareSendsTheAppsPackageOverBluetoothOrThroughTheChooser() throws Exception {
        app = new AppDriver();
        app.tap(R.id.start_screen_star_game);
        app.tap(R.id.choose_game_bluetooth);
        tap(dialog(), R.id.share_chooser_direct);
        Intent bluetooth = shadowOf(app.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, bluetooth.getAction());
        assertEquals("com.android.bluetooth.opp.BluetoothOppLauncherActivity", bluetooth.getComponent().getClassName());
        Uri apk = bluetooth.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(Uri.fromFile(new File(app.activity.getApplicationInfo().sourceDir)), apk);

        app.tap(R.id.choose_game_bluetooth);
        tap(dialog(), R.id.share_chooser_choose);
        Intent chooser = shadowOf(app.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertNull("any app may take it", send.getComponent());
        assertEquals(apk, send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void wifiOffPromptsForWifiSettingsThenTheWifiLobbyOpensWithItsHelp() {
        app = new AppDriver();
        app.activity.getSharedPreferences("game", 0).edit().putBoolean("choose_multi_info", true).commit();
        app.setWifiConnected(false);
        app.tap(R.id.start_screen_star_game);

        app.tap(R.id.choose_game_btn_multi_play);
        tap(dialog(), R.id.connect);
        Dialog prompt = dialog();
        assertNotNull(prompt.findViewById(R.id.wifiok));
        tap(prompt, R.id.cancelbg);
        assertFalse(prompt.isShowing());
        assertNull(shadowOf(app.activity).getNextStartedActivity());

        app.tap(R.id.choose_game_btn_multi_play);
        tap(dialog(), R.id.connect);
        tap(dialog(), R.id.wifiok);
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(app.activity).getNextStartedActivity().getAction());

        // a device without WiFi settings: the error box says so and closes
        shadowOf(app.activity.getApplication()).checkActivities(true);
        app.tap(R.id.choose_game_btn_multi_play);
        tap(dialog(), R.id.connect);
        tap(dialog(), R.id.wifiok);
        Dialog error = dialog();
        assertEquals(app.activity.getString(R.string.open_wifi_failed),
                ((TextView) error.findViewById(R.id.content)).getText().toString());
        tap(error, R.id.ok);
        assertFalse(error.isShowing());

        // WiFi on: trying again opens the WiFi lobby
        app.setWifiConnected(true);
        app.tap(R.id.choose_game_btn_multi_play);
        tap(dialog(), R.id.connect);
        assertEquals(GameScreen.WIFI_MULTI_GAME, app.screens().state);
        Dialog popup = dialog();
        app.tap(R.id.multi_game_dialog_button);
        Dialog help = dialog();
        assertNotSame(popup, help);
        assertTrue(help.isShowing());
        assertTrue(viewsText(help.getWindow().getDecorView()).contains(
                app.activity.getString(R.string.muliti_game_help_content_1_1)));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void personInfoSavesNameAndCroppedRoundedPhotoForBothLobbiesAndAcrossRestarts() throws Exception {
        app = new AppDriver();
        app.activity.getSharedPreferences("game", 0).edit().putBoolean("choose_multi_info", true).commit();
        app.setWifiConnected(true);
        app.tap(R.id.start_screen_star_game);
        app.tap(R.id.choose_game_btn_multi_play);
        tap(dialog(), R.id.connect);
        app.tap(R.id.multi_game_exit);
        EditText name = (EditText) app.activity.findViewById(R.id.personinfo_name);
        assertEquals("no name yet: the device's", Build.MODEL, name.getText().toString());
        name.setText("Alice");

        // the picker returns a 200x100 picture; no crop app here, so the game crops it itself
        app.tap(R.id.personinfo_photo);
        IntentForResult pick = shadowOf(app.activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        Bitmap picture = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri picked = Uri.parse("content://media/external/images/media/7");
        shadowOf(app.activity.getContentResolver()).registerInputStreamSupplier(picked,
                () -> new ByteArrayInputStream(png.toByteArray()));
        shadowOf(app.activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        Bitmap shown = ((BitmapDrawable) ((ImageView) app.activity.findViewById(R.id.personinfo_photo)).getDrawable()).getBitmap();
        assertEquals(96, shown.getWidth());
        assertEquals(96, shown.getHeight());
        assertEquals("rounded", 0, Color.alpha(shown.getPixel(0, 0)));
        assertEquals(Color.RED, shown.getPixel(48, 48));

        app.tap(R.id.personinfo_confirm);
        assertEquals(GameScreen.WIFI_MULTI_GAME, app.screens().state);
        LinearLayout users = (LinearLayout) app.activity.findViewById(R.id.multi_game_userview_layout);
        await(() -> users.getChildCount() == 1);
        assertEquals("Alice", ((TextView) users.getChildAt(0).findViewById(R.id.online_user_name)).getText().toString());
        assertEquals(Color.RED, centre((ImageView) users.getChildAt(0).findViewById(R.id.online_user_image)));

        // started again, the hotspot lobby shows the saved name and photo
        app = app.restart();
        app.tap(R.id.start_screen_star_game);
        app.tap(R.id.choose_game_btn_multi_play);
        tap(dialog(), R.id.exit);
        assertEquals(GameScreen.AP_MULTI_GAME, app.screens().state);
        TextView apName = (TextView) app.activity.findViewById(R.id.ap_game_user_area).findViewById(R.id.online_user_name);
        ImageView apPhoto = (ImageView) app.activity.findViewById(R.id.ap_game_user_area).findViewById(R.id.online_user_image);
        assertEquals("Alice", apName.getText().toString());
        assertEquals(Color.RED, centre(apPhoto));
        Bitmap saved = BitmapFactory.decodeFile(new File(app.activity.getFilesDir(), "player_image_file").getPath());
        assertEquals(96, saved.getWidth());

        app.tap(R.id.ap_game_help);
        assertTrue(viewsText(dialog().getWindow().getDecorView()).contains(
                app.activity.getString(R.string.ap_help_content_1_1)));
        dialog().dismiss();

        // with a crop app the picked picture goes there first; an empty name stands for the device's name
        Intent crop = new Intent("com.android.camera.action.CROP");
        crop.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        ResolveInfo cropApp = new ResolveInfo();
        cropApp.activityInfo = new ActivityInfo();
        cropApp.activityInfo.packageName = "com.android.gallery3d";
        cropApp.activityInfo.name = "com.android.gallery3d.filtershow.crop.CropActivity";
        shadowOf(app.activity.getPackageManager()).addResolveInfoForIntent(crop, cropApp);
        app.tap(R.id.ap_game_btn_user_info);
        app.tap(R.id.personinfo_photo);
        pick = shadowOf(app.activity).getNextStartedActivityForResult();
        shadowOf(app.activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        IntentForResult cropping = shadowOf(app.activity).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", cropping.intent.getAction());
        assertEquals(picked, cropping.intent.getData());
        assertEquals(96, cropping.intent.getIntExtra("outputX", 0));
        Bitmap cropped = Bitmap.createBitmap(96, 96, Bitmap.Config.ARGB_8888);
        cropped.eraseColor(Color.BLUE);
        shadowOf(app.activity).receiveResult(cropping.intent, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
        assertEquals(Color.BLUE, centre((ImageView) app.activity.findViewById(R.id.personinfo_photo)));
        name = (EditText) app.activity.findViewById(R.id.personinfo_name);
        assertEquals("Alice", name.getText().toString());
        name.setText("");
        app.tap(R.id.personinfo_confirm);
        assertEquals(GameScreen.AP_MULTI_GAME, app.screens().state);
        assertEquals("", app.activity.getSharedPreferences("game", 0).getString("player_name", null));
        assertEquals(Build.MODEL, apName.getText().toString());
        assertEquals(Color.BLUE, centre(apPhoto));
        app.tap(R.id.ap_game_btn_user_info);
        assertEquals(Build.MODEL, name.getText().toString());
    }

    private static int centre(ImageView view) {
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    private static String viewsText(android.view.View view) {
        if (view instanceof TextView)
            return ((TextView) view).getText().toString();
        StringBuilder text = new StringBuilder();
        if (view instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++)
                text.append(viewsText(((android.view.ViewGroup) view).getChildAt(i))).append('\n');
        return text.toString();
    }
}
