/*
 * Click handler on the profile photo. After playOk it starts the image cropper for the given
 * activity, passing the photo view, the size set by showPersonInfo (0 before that runs), the
 * corner radius and stroke width read from attributes, and the current photo bitmap.
 */
package com.solrirel.game.doudizhu.activities.game.basicscreens;

import android.view.View;

import com.solrirel.game.doudizhu.activities.game.GameController;
import com.solrirel.game.doudizhu.activities.game.StartActivity;

class PersonInfoPhotoListener implements View.OnClickListener {
    final PersonInfoScreen screen;
    private final GameController controller;
    private final StartActivity activity;

    PersonInfoPhotoListener(PersonInfoScreen screen, GameController controller, StartActivity activity) {
        this.screen = screen;
        this.controller = controller;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        controller.playOk();
        screen.imageCropper.startCrop(activity, screen.photoView, screen.photoWidth, screen.photoHeight,
                screen.roundRectRadius, screen.strokeWidth,
                screen.photoBitmap);
    }
}
