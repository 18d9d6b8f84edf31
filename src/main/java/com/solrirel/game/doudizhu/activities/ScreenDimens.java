/*
 * Turns small integer ids into layout pixel sizes. It picks one of four sets of dimension
 * resources (suffixes _480, _800, _1280 and _1920), chosen either by screen size or by density.
 * Callers fetch one shared instance through getInstance, and initialize must run first: it stores
 * the Context used for every resource lookup and copies the screen size and a shrink factor from
 * ScreenInfo. getDimensionForScreen and getDimensionForDensity choose a set, then a private
 * per-set switch maps the id to a resource, which getDimensionPixels reads and truncates to int.
 * An id that a set does not list yields 0.
 */
package com.solrirel.game.doudizhu.activities;

import android.content.Context;
import android.util.DisplayMetrics;

import com.solrirel.game.doudizhu.R;
import com.solrirel.game.uiframework.ScreenInfo;
import com.solrirel.game.uiframework.ScreenSize;

/**
 * Holds no layout numbers itself; every value is read from resources on demand through the stored
 * Context, and nothing is cached between calls.
 */
public class ScreenDimens {
  /**
   * Created on the first getInstance call and returned on every later one, so the state set by
   * initialize is seen by every caller.
   */
  private static ScreenDimens instance;
  /**
   * Set only by initialize; getDimensionPixels dereferences it, so any lookup made before
   * initialize throws NullPointerException.
   */
  private Context context;

  /**
   * Shrink factor used only on the SIZE320240 and DENSITY_LOW paths; it stays 0.0 until initialize
   * runs.
   */
  private float scale;
  /**
   * Copied from ScreenInfo in initialize. getDimensionForScreen switches on it, and switching on a
   * null enum throws NullPointerException, so that method also needs initialize first.
   */
  private ScreenSize screenSize;

  /**
   * Synchronized so that two threads racing on the first call cannot each create an instance; the
   * new object has no context or screen size until initialize is called on it.
   */
  public static synchronized ScreenDimens getInstance() {
    if (instance == null) {
      instance = new ScreenDimens();
    }
    return instance;
  }

  /**
   * Returns 0.0 before initialize and afterwards one of 0.67, 0.75 or 1.0.
   */
  public float getScale() {
    return scale;
  }

  /**
   * Copies ScreenInfo's values as they are at this moment; calling it again replaces context,
   * scale and screenSize for every holder of the shared instance.
   */
  public void initialize(Context context) {
    this.context = context;
    ScreenInfo screenInfo = ScreenInfo.getInstance();
    // Only high-density screens get a factor below 1: a high-density screen 320 pixels wide gets
    // 0.67, and any other high-density width gets 0.75.
    if (screenInfo.getDensity() == DisplayMetrics.DENSITY_HIGH) {
      if (screenInfo.getScreenWidth() == 320) {
        scale = 0.67F;
      } else {
        scale = 0.75F;
      }
    } else {
      // Every other density, low included, keeps 1.0, so on such a device the SIZE320240 and
      // DENSITY_LOW paths return the _480 value unchanged.
      scale = 1.0F;
    }

    screenSize = screenInfo.getScreenSize();
  }

  /**
   * Chooses the resource set from the screen size stored by initialize and ignores density; for
   * example, SIZE1280720 with id 0 reads big_card_top_number_left_padding_1280.
   */
  public int getDimensionForScreen(int dimensionId) {
    // Every branch below assigns this, so the initial 0 only comes back when the chosen set method
    // itself returns 0.
    int dimension = 0;
    switch (screenSize) {
      // SIZE480320 uses the _480 set without scaling.
      case SIZE480320:
        dimension = getMdpiDimension(dimensionId);
        break;
      case SIZE1280720:
        dimension = getXhdpiDimension(dimensionId);
        break;
      // SIZE320240 reuses the _480 set and shrinks it: a _480 value of 30 px with scale 0.75 gives
      // 22.5, which the cast turns into 22; with scale 1.0 it stays 30.
      case SIZE320240:
        dimension = (int) (getMdpiDimension(dimensionId) * scale);
        break;
      case SIZE19201080:
        dimension = getXxhdpiDimension(dimensionId);
        break;
      // Any other size, including values not listed here, falls back to the _800 set.
      default:
        dimension = getHdpiDimension(dimensionId);
        break;
    }
    return dimension;
  }

  /**
   * Uses the same set mapping as getDimensionForScreen, but keyed by a DisplayMetrics density that
   * the caller passes instead of the stored screen size; besides the Context, only the low-density
   * branch reads stored state.
   */
  public int getDimensionForDensity(int dimensionId, int density) {
    int dimension = 0;
    switch (density) {
      // The scale used here comes from the device density seen in initialize, not from the density
      // argument; on a device that is not high density it is 1.0, and this branch then gives the
      // same result as DENSITY_MEDIUM.
      case DisplayMetrics.DENSITY_LOW:
        dimension = (int) (getMdpiDimension(dimensionId) * scale);
        break;
      case DisplayMetrics.DENSITY_MEDIUM:
        dimension = getMdpiDimension(dimensionId);
        break;
      // DENSITY_XHIGH reads the _1280 set and DENSITY_XXHIGH the _1920 set.
      case DisplayMetrics.DENSITY_XHIGH:
        dimension = getXhdpiDimension(dimensionId);
        break;
      case DisplayMetrics.DENSITY_XXHIGH:
        dimension = getXxhdpiDimension(dimensionId);
        break;
      // DENSITY_HIGH and any other int, such as DENSITY_XXXHIGH or 0, land here and use the _800
      // set.
      default:
        dimension = getHdpiDimension(dimensionId);
        break;
    }
    return dimension;
  }

  // Dimension resource ids used for hdpi and any other unlisted layout.
  private int getHdpiDimension(int dimensionId) {
    // Returned unchanged when no case matches, so an unknown or mistyped id gives 0 instead of an
    // error, and a caller cannot tell it apart from a resource that really is 0.
    int dimension = 0;
    // Ids are sparse and grouped by hundreds. The same ids appear in all four set methods, so a
    // new id needs a case in each one, or that set quietly returns 0.
    switch (dimensionId) {
      // Ids 0 to 16 read the card resources with big_card_, small_card_, tiny_card_ and
      // header_card_ names.
      case 0:
        dimension = getDimensionPixels(R.dimen.big_card_top_number_left_padding_800);
        break;
      case 1:
        dimension = getDimensionPixels(R.dimen.big_card_top_number_top_padding_800);
        break;
      case 2:
        dimension = getDimensionPixels(R.dimen.small_card_top_number_left_padding_800);
        break;
      case 3:
        dimension = getDimensionPixels(R.dimen.small_card_top_number_top_padding_800);
        break;
      case 4:
        dimension = getDimensionPixels(R.dimen.big_card_top_mark_left_padding_800);
        break;
      case 5:
        dimension = getDimensionPixels(R.dimen.big_card_top_mark_top_padding_800);
        break;
      case 6:
        dimension = getDimensionPixels(R.dimen.small_card_top_mark_left_padding_800);
        break;
      case 7:
        dimension = getDimensionPixels(R.dimen.small_card_top_mark_top_padding_800);
        break;
      case 8:
        // Ids 8 and 13 read widths rather than paddings; within the card group, only the small and
        // tiny cards have a width entry.
        dimension = getDimensionPixels(R.dimen.small_card_show_width_800);
        break;
      case 9:
        dimension = getDimensionPixels(R.dimen.tiny_card_top_number_left_padding_800);
        break;
      case 10:
        dimension = getDimensionPixels(R.dimen.tiny_card_top_number_top_padding_800);
        break;
      case 11:
        dimension = getDimensionPixels(R.dimen.tiny_card_top_mark_left_padding_800);
        break;
      case 12:
        dimension = getDimensionPixels(R.dimen.tiny_card_top_mark_top_padding_800);
        break;
      case 13:
        dimension = getDimensionPixels(R.dimen.tiny_card_show_width_800);
        break;
      case 14:
        dimension = getDimensionPixels(R.dimen.header_card_top_padding_800);
        break;
      case 15:
        dimension = getDimensionPixels(R.dimen.header_card_card_padding_800);
        break;
      case 16:
        dimension = getDimensionPixels(R.dimen.header_card_button_padding_800);
        break;
      // Ids 50 to 59 and 62 read the player-area resources; 60 and 61 have no case and return 0.
      case 50:
        dimension = getDimensionPixels(R.dimen.guest_icon_padding_800);
        break;
      case 51:
        dimension = getDimensionPixels(R.dimen.wifl_logo_padding_800);
        break;
      case 52:
        dimension = getDimensionPixels(R.dimen.player_talk_bubble_top_padding_800);
        break;
      case 53:
        dimension = getDimensionPixels(R.dimen.player_status_text_left_padding_800);
        break;
      case 54:
        dimension = getDimensionPixels(R.dimen.player1_out_card_top_padding_800);
        break;
      case 55:
        dimension = getDimensionPixels(R.dimen.player1_out_card_left_padding_800);
        break;
      case 56:
        dimension = getDimensionPixels(R.dimen.player1_hand_card_top_padding_800);
        break;
      case 57:
        dimension = getDimensionPixels(R.dimen.player1_hand_card_left_padding_800);
        break;
      case 58:
        dimension = getDimensionPixels(R.dimen.player_hand_card_show_height_800);
        break;
      case 59:
        dimension = getDimensionPixels(R.dimen.player_name_width_800);
        break;
      case 62:
        dimension = getDimensionPixels(R.dimen.ready_icon_left_padding_800);
        break;
      // Ids 100 to 108 read the host_ resources.
      case 100:
        dimension = getDimensionPixels(R.dimen.host_area_height_800);
        break;
      case 101:
        dimension = getDimensionPixels(R.dimen.host_hand_card_left_padding_800);
        break;
      case 102:
        dimension = getDimensionPixels(R.dimen.host_hand_card_largest_width_800);
        break;
      case 103:
        dimension = getDimensionPixels(R.dimen.host_hand_card_selected_padding_800);
        break;
      case 104:
        dimension = getDimensionPixels(R.dimen.host_icon_bottom_padding_800);
        break;
      case 105:
        dimension = getDimensionPixels(R.dimen.host_pass_card_btn_left_padding_800);
        break;
      case 106:
        dimension = getDimensionPixels(R.dimen.host_send_card_btn_right_padding_800);
        break;
      case 107:
        dimension = getDimensionPixels(R.dimen.host_center_btn_padding_800);
        break;
      case 108:
        dimension = getDimensionPixels(R.dimen.host_button_bottom_padding_800);
        break;
      // 202 and 203 are the only ids in the 200 range; 200 and 201 are not mapped.
      case 202:
        dimension = getDimensionPixels(R.dimen.status_text_size_800);
        break;
      case 203:
        dimension = getDimensionPixels(R.dimen.button_text_top_padding_800);
        break;
      // Ids 301 to 303 read the end_ resources.
      case 301:
        dimension = getDimensionPixels(R.dimen.end_text_left_padding_800);
        break;
      case 302:
        dimension = getDimensionPixels(R.dimen.end_text_top_padding_800);
        break;
      case 303:
        dimension = getDimensionPixels(R.dimen.end_icon_top_padding_800);
        break;
      // Ids 701 to 713 read the plane, bomb and missile positions; 704 has no case and returns 0.
      case 701:
        dimension = getDimensionPixels(R.dimen.plane_top_800);
        break;
      case 702:
        dimension = getDimensionPixels(R.dimen.plane_tail_top_padding_800);
        break;
      case 703:
        dimension = getDimensionPixels(R.dimen.plane_tail_left_padding_800);
        break;
      case 705:
        dimension = getDimensionPixels(R.dimen.bomb1_top_800);
        break;
      case 706:
        dimension = getDimensionPixels(R.dimen.bomb1_left_800);
        break;
      case 707:
        dimension = getDimensionPixels(R.dimen.bomb7_bottom_padding_800);
        break;
      case 708:
        dimension = getDimensionPixels(R.dimen.bomb7_left_padding_800);
        break;
      case 709:
        dimension = getDimensionPixels(R.dimen.bomb8_top_800);
        break;
      case 710:
        dimension = getDimensionPixels(R.dimen.bomb8_left_800);
        break;
      case 711:
        dimension = getDimensionPixels(R.dimen.bomb9_top_800);
        break;
      case 712:
        dimension = getDimensionPixels(R.dimen.bomb9_left_800);
        break;
      case 713:
        dimension = getDimensionPixels(R.dimen.missile_bottom_padding_800);
        break;
      // 801 and 1001 are the only entries in their ranges, so neighbouring ids such as 800 or 1000
      // return 0.
      case 801:
        dimension = getDimensionPixels(R.dimen.time_rect_padding_800);
        break;
      case 1001:
        dimension = getDimensionPixels(R.dimen.user_icon_size_800);
        break;
    }
    // Already whole pixels, because getDimensionPixels truncates before this method sees the
    // value.
    return dimension;
  }

  // Dimension resource ids used for xxhdpi layouts; id 52 shares the hdpi resource.
  private int getXxhdpiDimension(int dimensionId) {
    // Same default as the _800 method: an unlisted id gives 0.
    int dimension = 0;
    // Reached from SIZE19201080 or DENSITY_XXHIGH. Each case uses the same id as the _800 method
    // but reads the _1920 resource, apart from the single shared entry already noted.
    switch (dimensionId) {
      // For example, id 0 here reads big_card_top_number_left_padding_1920, while the same id
      // through the _800 method reads the _800 variant.
      case 0:
        dimension = getDimensionPixels(R.dimen.big_card_top_number_left_padding_1920);
        break;
      case 1:
        dimension = getDimensionPixels(R.dimen.big_card_top_number_top_padding_1920);
        break;
      case 2:
        dimension = getDimensionPixels(R.dimen.small_card_top_number_left_padding_1920);
        break;
      case 3:
        dimension = getDimensionPixels(R.dimen.small_card_top_number_top_padding_1920);
        break;
      case 4:
        dimension = getDimensionPixels(R.dimen.big_card_top_mark_left_padding_1920);
        break;
      case 5:
        dimension = getDimensionPixels(R.dimen.big_card_top_mark_top_padding_1920);
        break;
      case 6:
        dimension = getDimensionPixels(R.dimen.small_card_top_mark_left_padding_1920);
        break;
      case 7:
        dimension = getDimensionPixels(R.dimen.small_card_top_mark_top_padding_1920);
        break;
      case 8:
        dimension = getDimensionPixels(R.dimen.small_card_show_width_1920);
        break;
      case 9:
        dimension = getDimensionPixels(R.dimen.tiny_card_top_number_left_padding_1920);
        break;
      case 10:
        dimension = getDimensionPixels(R.dimen.tiny_card_top_number_top_padding_1920);
        break;
      case 11:
        dimension = getDimensionPixels(R.dimen.tiny_card_top_mark_left_padding_1920);
        break;
      case 12:
        dimension = getDimensionPixels(R.dimen.tiny_card_top_mark_top_padding_1920);
        break;
      case 13:
        dimension = getDimensionPixels(R.dimen.tiny_card_show_width_1920);
        break;
      case 14:
        dimension = getDimensionPixels(R.dimen.header_card_top_padding_1920);
        break;
      case 15:
        dimension = getDimensionPixels(R.dimen.header_card_card_padding_1920);
        break;
      case 16:
        dimension = getDimensionPixels(R.dimen.header_card_button_padding_1920);
        break;
      case 50:
        dimension = getDimensionPixels(R.dimen.guest_icon_padding_1920);
        break;
      case 51:
        dimension = getDimensionPixels(R.dimen.wifl_logo_padding_1920);
        break;
      // Because every set reads the _800 resource for id 52, its result is the same for every
      // screen size and density except SIZE320240 and DENSITY_LOW, where scale multiplies it.
      case 52:
        dimension = getDimensionPixels(R.dimen.player_talk_bubble_top_padding_800);
        break;
      case 53:
        dimension = getDimensionPixels(R.dimen.player_status_text_left_padding_1920);
        break;
      case 54:
        dimension = getDimensionPixels(R.dimen.player1_out_card_top_padding_1920);
        break;
      case 55:
        dimension = getDimensionPixels(R.dimen.player1_out_card_left_padding_1920);
        break;
      case 56:
        dimension = getDimensionPixels(R.dimen.player1_hand_card_top_padding_1920);
        break;
      case 57:
        dimension = getDimensionPixels(R.dimen.player1_hand_card_left_padding_1920);
        break;
      case 58:
        dimension = getDimensionPixels(R.dimen.player_hand_card_show_height_1920);
        break;
      case 59:
        dimension = getDimensionPixels(R.dimen.player_name_width_1920);
        break;
      case 62:
        dimension = getDimensionPixels(R.dimen.ready_icon_left_padding_1920);
        break;
      // Host ids 100 to 108 map one to one onto the _1920 host resources.
      case 100:
        dimension = getDimensionPixels(R.dimen.host_area_height_1920);
        break;
      case 101:
        dimension = getDimensionPixels(R.dimen.host_hand_card_left_padding_1920);
        break;
      case 102:
        dimension = getDimensionPixels(R.dimen.host_hand_card_largest_width_1920);
        break;
      case 103:
        dimension = getDimensionPixels(R.dimen.host_hand_card_selected_padding_1920);
        break;
      case 104:
        dimension = getDimensionPixels(R.dimen.host_icon_bottom_padding_1920);
        break;
      case 105:
        dimension = getDimensionPixels(R.dimen.host_pass_card_btn_left_padding_1920);
        break;
      case 106:
        dimension = getDimensionPixels(R.dimen.host_send_card_btn_right_padding_1920);
        break;
      case 107:
        dimension = getDimensionPixels(R.dimen.host_center_btn_padding_1920);
        break;
      case 108:
        dimension = getDimensionPixels(R.dimen.host_button_bottom_padding_1920);
        break;
      case 202:
        dimension = getDimensionPixels(R.dimen.status_text_size_1920);
        break;
      case 203:
        dimension = getDimensionPixels(R.dimen.button_text_top_padding_1920);
        break;
      case 301:
        dimension = getDimensionPixels(R.dimen.end_text_left_padding_1920);
        break;
      case 302:
        dimension = getDimensionPixels(R.dimen.end_text_top_padding_1920);
        break;
      case 303:
        dimension = getDimensionPixels(R.dimen.end_icon_top_padding_1920);
        break;
      // Keep ids 701 to 713 in line with the other three methods; a case missing only here would
      // make just the 1920-size and xx-high-density lookups return 0.
      case 701:
        dimension = getDimensionPixels(R.dimen.plane_top_1920);
        break;
      case 702:
        dimension = getDimensionPixels(R.dimen.plane_tail_top_padding_1920);
        break;
      case 703:
        dimension = getDimensionPixels(R.dimen.plane_tail_left_padding_1920);
        break;
      case 705:
        dimension = getDimensionPixels(R.dimen.bomb1_top_1920);
        break;
      case 706:
        dimension = getDimensionPixels(R.dimen.bomb1_left_1920);
        break;
      case 707:
        dimension = getDimensionPixels(R.dimen.bomb7_bottom_padding_1920);
        break;
      case 708:
        dimension = getDimensionPixels(R.dimen.bomb7_left_padding_1920);
        break;
      case 709:
        dimension = getDimensionPixels(R.dimen.bomb8_top_1920);
        break;
      case 710:
        dimension = getDimensionPixels(R.dimen.bomb8_left_1920);
        break;
      case 711:
        dimension = getDimensionPixels(R.dimen.bomb9_top_1920);
        break;
      case 712:
        dimension = getDimensionPixels(R.dimen.bomb9_left_1920);
        break;
      case 713:
        dimension = getDimensionPixels(R.dimen.missile_bottom_padding_1920);
        break;
      case 801:
        dimension = getDimensionPixels(R.dimen.time_rect_padding_1920);
        break;
      case 1001:
        dimension = getDimensionPixels(R.dimen.user_icon_size_1920);
        break;
    }
    // Not scaled: scale applies only to the _480 set, so the value read here is returned as is.
    return dimension;
  }

  // Dimension resource ids used for xhdpi layouts; id 52 shares the hdpi resource.
  private int getXhdpiDimension(int dimensionId) {
    // Unlisted ids give 0, as in the other set methods.
    int dimension = 0;
    // Reached from SIZE1280720 or DENSITY_XHIGH; the result is never multiplied by scale.
    switch (dimensionId) {
      case 0:
        dimension = getDimensionPixels(R.dimen.big_card_top_number_left_padding_1280);
        break;
      case 1:
        dimension = getDimensionPixels(R.dimen.big_card_top_number_top_padding_1280);
        break;
      case 2:
        dimension = getDimensionPixels(R.dimen.small_card_top_number_left_padding_1280);
        break;
      case 3:
        dimension = getDimensionPixels(R.dimen.small_card_top_number_top_padding_1280);
        break;
      case 4:
        dimension = getDimensionPixels(R.dimen.big_card_top_mark_left_padding_1280);
        break;
      case 5:
        dimension = getDimensionPixels(R.dimen.big_card_top_mark_top_padding_1280);
        break;
      case 6:
        dimension = getDimensionPixels(R.dimen.small_card_top_mark_left_padding_1280);
        break;
      case 7:
        dimension = getDimensionPixels(R.dimen.small_card_top_mark_top_padding_1280);
        break;
      case 8:
        dimension = getDimensionPixels(R.dimen.small_card_show_width_1280);
        break;
      case 9:
        dimension = getDimensionPixels(R.dimen.tiny_card_top_number_left_padding_1280);
        break;
      case 10:
        dimension = getDimensionPixels(R.dimen.tiny_card_top_number_top_padding_1280);
        break;
      case 11:
        dimension = getDimensionPixels(R.dimen.tiny_card_top_mark_left_padding_1280);
        break;
      case 12:
        dimension = getDimensionPixels(R.dimen.tiny_card_top_mark_top_padding_1280);
        break;
      case 13:
        dimension = getDimensionPixels(R.dimen.tiny_card_show_width_1280);
        break;
      case 14:
        dimension = getDimensionPixels(R.dimen.header_card_top_padding_1280);
        break;
      case 15:
        dimension = getDimensionPixels(R.dimen.header_card_card_padding_1280);
        break;
      case 16:
        dimension = getDimensionPixels(R.dimen.header_card_button_padding_1280);
        break;
      // Ids 50 to 62 here read _1280 resources, except the one shared entry.
      case 50:
        dimension = getDimensionPixels(R.dimen.guest_icon_padding_1280);
        break;
      case 51:
        dimension = getDimensionPixels(R.dimen.wifl_logo_padding_1280);
        break;
      case 52:
        dimension = getDimensionPixels(R.dimen.player_talk_bubble_top_padding_800);
        break;
      case 53:
        dimension = getDimensionPixels(R.dimen.player_status_text_left_padding_1280);
        break;
      case 54:
        dimension = getDimensionPixels(R.dimen.player1_out_card_top_padding_1280);
        break;
      case 55:
        dimension = getDimensionPixels(R.dimen.player1_out_card_left_padding_1280);
        break;
      case 56:
        dimension = getDimensionPixels(R.dimen.player1_hand_card_top_padding_1280);
        break;
      case 57:
        dimension = getDimensionPixels(R.dimen.player1_hand_card_left_padding_1280);
        break;
      case 58:
        dimension = getDimensionPixels(R.dimen.player_hand_card_show_height_1280);
        break;
      case 59:
        dimension = getDimensionPixels(R.dimen.player_name_width_1280);
        break;
      case 62:
        dimension = getDimensionPixels(R.dimen.ready_icon_left_padding_1280);
        break;
      // Host ids 100 to 108 read the _1280 host resources.
      case 100:
        dimension = getDimensionPixels(R.dimen.host_area_height_1280);
        break;
      case 101:
        dimension = getDimensionPixels(R.dimen.host_hand_card_left_padding_1280);
        break;
      case 102:
        dimension = getDimensionPixels(R.dimen.host_hand_card_largest_width_1280);
        break;
      case 103:
        dimension = getDimensionPixels(R.dimen.host_hand_card_selected_padding_1280);
        break;
      case 104:
        dimension = getDimensionPixels(R.dimen.host_icon_bottom_padding_1280);
        break;
      case 105:
        dimension = getDimensionPixels(R.dimen.host_pass_card_btn_left_padding_1280);
        break;
      case 106:
        dimension = getDimensionPixels(R.dimen.host_send_card_btn_right_padding_1280);
        break;
      case 107:
        dimension = getDimensionPixels(R.dimen.host_center_btn_padding_1280);
        break;
      case 108:
        dimension = getDimensionPixels(R.dimen.host_button_bottom_padding_1280);
        break;
      case 202:
        dimension = getDimensionPixels(R.dimen.status_text_size_1280);
        break;
      case 203:
        dimension = getDimensionPixels(R.dimen.button_text_top_padding_1280);
        break;
      case 301:
        dimension = getDimensionPixels(R.dimen.end_text_left_padding_1280);
        break;
      case 302:
        dimension = getDimensionPixels(R.dimen.end_text_top_padding_1280);
        break;
      case 303:
        dimension = getDimensionPixels(R.dimen.end_icon_top_padding_1280);
        break;
      // The plane and bomb ids skip 704 here too, so that id returns 0 in every set.
      case 701:
        dimension = getDimensionPixels(R.dimen.plane_top_1280);
        break;
      case 702:
        dimension = getDimensionPixels(R.dimen.plane_tail_top_padding_1280);
        break;
      case 703:
        dimension = getDimensionPixels(R.dimen.plane_tail_left_padding_1280);
        break;
      case 705:
        dimension = getDimensionPixels(R.dimen.bomb1_top_1280);
        break;
      case 706:
        dimension = getDimensionPixels(R.dimen.bomb1_left_1280);
        break;
      case 707:
        dimension = getDimensionPixels(R.dimen.bomb7_bottom_padding_1280);
        break;
      case 708:
        dimension = getDimensionPixels(R.dimen.bomb7_left_padding_1280);
        break;
      case 709:
        dimension = getDimensionPixels(R.dimen.bomb8_top_1280);
        break;
      case 710:
        dimension = getDimensionPixels(R.dimen.bomb8_left_1280);
        break;
      case 711:
        dimension = getDimensionPixels(R.dimen.bomb9_top_1280);
        break;
      case 712:
        dimension = getDimensionPixels(R.dimen.bomb9_left_1280);
        break;
      case 713:
        dimension = getDimensionPixels(R.dimen.missile_bottom_padding_1280);
        break;
      case 801:
        dimension = getDimensionPixels(R.dimen.time_rect_padding_1280);
        break;
      case 1001:
        dimension = getDimensionPixels(R.dimen.user_icon_size_1280);
        break;
    }
    // Whole pixels, as truncated by getDimensionPixels.
    return dimension;
  }

  // Dimension resource ids used for mdpi layouts; id 52 shares the hdpi resource.
  private int getMdpiDimension(int dimensionId) {
    // This set feeds the scaled paths too, so its results are used both directly and multiplied by
    // scale.
    int dimension = 0;
    // Reached directly from SIZE480320 and DENSITY_MEDIUM, and from SIZE320240 and DENSITY_LOW
    // before scaling.
    switch (dimensionId) {
      // Example through SIZE320240: if big_card_top_number_left_padding_480 resolves to 12.7 px,
      // getDimensionPixels gives 12, and with scale 0.67 the caller gets 8.04, cast to 8, so the
      // value is truncated twice.
      case 0:
        dimension = getDimensionPixels(R.dimen.big_card_top_number_left_padding_480);
        break;
      case 1:
        dimension = getDimensionPixels(R.dimen.big_card_top_number_top_padding_480);
        break;
      case 2:
        dimension = getDimensionPixels(R.dimen.small_card_top_number_left_padding_480);
        break;
      case 3:
        dimension = getDimensionPixels(R.dimen.small_card_top_number_top_padding_480);
        break;
      case 4:
        dimension = getDimensionPixels(R.dimen.big_card_top_mark_left_padding_480);
        break;
      case 5:
        dimension = getDimensionPixels(R.dimen.big_card_top_mark_top_padding_480);
        break;
      case 6:
        dimension = getDimensionPixels(R.dimen.small_card_top_mark_left_padding_480);
        break;
      case 7:
        dimension = getDimensionPixels(R.dimen.small_card_top_mark_top_padding_480);
        break;
      case 8:
        dimension = getDimensionPixels(R.dimen.small_card_show_width_480);
        break;
      case 9:
        dimension = getDimensionPixels(R.dimen.tiny_card_top_number_left_padding_480);
        break;
      case 10:
        dimension = getDimensionPixels(R.dimen.tiny_card_top_number_top_padding_480);
        break;
      case 11:
        dimension = getDimensionPixels(R.dimen.tiny_card_top_mark_left_padding_480);
        break;
      case 12:
        dimension = getDimensionPixels(R.dimen.tiny_card_top_mark_top_padding_480);
        break;
      case 13:
        dimension = getDimensionPixels(R.dimen.tiny_card_show_width_480);
        break;
      case 14:
        dimension = getDimensionPixels(R.dimen.header_card_top_padding_480);
        break;
      case 15:
        dimension = getDimensionPixels(R.dimen.header_card_card_padding_480);
        break;
      case 16:
        dimension = getDimensionPixels(R.dimen.header_card_button_padding_480);
        break;
      case 50:
        dimension = getDimensionPixels(R.dimen.guest_icon_padding_480);
        break;
      case 51:
        dimension = getDimensionPixels(R.dimen.wifl_logo_padding_480);
        break;
      // On the scaled paths this _800 value is also multiplied by scale; for example, 20 px times
      // 0.75 gives 15.
      case 52:
        dimension = getDimensionPixels(R.dimen.player_talk_bubble_top_padding_800);
        break;
      case 53:
        dimension = getDimensionPixels(R.dimen.player_status_text_left_padding_480);
        break;
      case 54:
        dimension = getDimensionPixels(R.dimen.player1_out_card_top_padding_480);
        break;
      case 55:
        dimension = getDimensionPixels(R.dimen.player1_out_card_left_padding_480);
        break;
      case 56:
        dimension = getDimensionPixels(R.dimen.player1_hand_card_top_padding_480);
        break;
      case 57:
        dimension = getDimensionPixels(R.dimen.player1_hand_card_left_padding_480);
        break;
      case 58:
        dimension = getDimensionPixels(R.dimen.player_hand_card_show_height_480);
        break;
      case 59:
        dimension = getDimensionPixels(R.dimen.player_name_width_480);
        break;
      case 62:
        dimension = getDimensionPixels(R.dimen.ready_icon_left_padding_480);
        break;
      // Host ids 100 to 108 read the _480 host resources and are shrunk like every other id on the
      // scaled paths.
      case 100:
        dimension = getDimensionPixels(R.dimen.host_area_height_480);
        break;
      case 101:
        dimension = getDimensionPixels(R.dimen.host_hand_card_left_padding_480);
        break;
      case 102:
        dimension = getDimensionPixels(R.dimen.host_hand_card_largest_width_480);
        break;
      case 103:
        dimension = getDimensionPixels(R.dimen.host_hand_card_selected_padding_480);
        break;
      case 104:
        dimension = getDimensionPixels(R.dimen.host_icon_bottom_padding_480);
        break;
      case 105:
        dimension = getDimensionPixels(R.dimen.host_pass_card_btn_left_padding_480);
        break;
      case 106:
        dimension = getDimensionPixels(R.dimen.host_send_card_btn_right_padding_480);
        break;
      case 107:
        dimension = getDimensionPixels(R.dimen.host_center_btn_padding_480);
        break;
      case 108:
        dimension = getDimensionPixels(R.dimen.host_button_bottom_padding_480);
        break;
      case 202:
        dimension = getDimensionPixels(R.dimen.status_text_size_480);
        break;
      case 203:
        dimension = getDimensionPixels(R.dimen.button_text_top_padding_480);
        break;
      case 301:
        dimension = getDimensionPixels(R.dimen.end_text_left_padding_480);
        break;
      case 302:
        dimension = getDimensionPixels(R.dimen.end_text_top_padding_480);
        break;
      case 303:
        dimension = getDimensionPixels(R.dimen.end_icon_top_padding_480);
        break;
      // Plane and bomb ids map onto the _480 resources, with the same gap at 704.
      case 701:
        dimension = getDimensionPixels(R.dimen.plane_top_480);
        break;
      case 702:
        dimension = getDimensionPixels(R.dimen.plane_tail_top_padding_480);
        break;
      case 703:
        dimension = getDimensionPixels(R.dimen.plane_tail_left_padding_480);
        break;
      case 705:
        dimension = getDimensionPixels(R.dimen.bomb1_top_480);
        break;
      case 706:
        dimension = getDimensionPixels(R.dimen.bomb1_left_480);
        break;
      case 707:
        dimension = getDimensionPixels(R.dimen.bomb7_bottom_padding_480);
        break;
      case 708:
        dimension = getDimensionPixels(R.dimen.bomb7_left_padding_480);
        break;
      case 709:
        dimension = getDimensionPixels(R.dimen.bomb8_top_480);
        break;
      case 710:
        dimension = getDimensionPixels(R.dimen.bomb8_left_480);
        break;
      case 711:
        dimension = getDimensionPixels(R.dimen.bomb9_top_480);
        break;
      case 712:
        dimension = getDimensionPixels(R.dimen.bomb9_left_480);
        break;
      case 713:
        dimension = getDimensionPixels(R.dimen.missile_bottom_padding_480);
        break;
      case 801:
        dimension = getDimensionPixels(R.dimen.time_rect_padding_480);
        break;
      case 1001:
        dimension = getDimensionPixels(R.dimen.user_icon_size_480);
        break;
    }
    // The callers on the scaled paths multiply this int by scale and cast again.
    return dimension;
  }

  /**
   * Shared by all four set methods. Resources.getDimension returns the resource in pixels after
   * applying the device's display metrics, and the int cast drops the fraction: 12.7 becomes 12,
   * and a negative value moves toward zero.
   */
  private int getDimensionPixels(int dimensionId) {
    return (int) context.getResources().getDimension(dimensionId);
  }
}
