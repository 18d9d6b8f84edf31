package com.solrirel.game.doudizhu.activities;

import android.content.Context;
import android.util.DisplayMetrics;

import com.solrirel.game.uiframework.ScreenInfo;
import com.solrirel.game.uiframework.ScreenSize;

public class ScreenDimens {
  private static ScreenDimens instance;
  private Context context;

  private float scale;
  private ScreenSize screenSize;

  public static synchronized ScreenDimens getInstance() {
    if (instance == null) {
      instance = new ScreenDimens();
    }
    return instance;
  }

  public float getScale() {
    return scale;
  }

  public void initialize(Context context) {
    this.context = context;
    ScreenInfo screenInfo = ScreenInfo.getInstance();
    if (screenInfo.getDensity() == DisplayMetrics.DENSITY_HIGH) {
      if (screenInfo.getScreenWidth() == 320) {
        scale = 0.67F;
      } else {
        scale = 0.75F;
      }
    } else {
      scale = 1.0F;
    }

    screenSize = screenInfo.getScreenSize();
  }

  public int getDimensionForScreen(int dimensionId) {
    int dimension = 0;
    switch (screenSize) {
      case SIZE480320:
        dimension = getMdpiDimension(dimensionId);
        break;
      case SIZE1280720:
        dimension = getXhdpiDimension(dimensionId);
        break;
      case SIZE320240:
        dimension = (int) (getMdpiDimension(dimensionId) * scale);
        break;
      case SIZE19201080:
        dimension = getXxhdpiDimension(dimensionId);
        break;
      default:
        dimension = getHdpiDimension(dimensionId);
        break;
    }
    return dimension;
  }

  public int getDimensionForDensity(int dimensionId, int density) {
    int dimension = 0;
    switch (density) {
      case DisplayMetrics.DENSITY_LOW:
        dimension = (int) (getMdpiDimension(dimensionId) * scale);
        break;
      case DisplayMetrics.DENSITY_MEDIUM:
        dimension = getMdpiDimension(dimensionId);
        break;
      case DisplayMetrics.DENSITY_XHIGH:
        dimension = getXhdpiDimension(dimensionId);
        break;
      case DisplayMetrics.DENSITY_XXHIGH:
        dimension = getXxhdpiDimension(dimensionId);
        break;
      default:
        dimension = getHdpiDimension(dimensionId);
        break;
    }
    return dimension;
  }

  // Dimension resource ids used for hdpi and any other unlisted layout.
  private int getHdpiDimension(int dimensionId) {
    int dimension = 0;
    switch (dimensionId) {
      case 0:
        dimension = getDimensionPixels(2131230922);
        break;
      case 1:
        dimension = getDimensionPixels(2131230923);
        break;
      case 2:
        dimension = getDimensionPixels(2131230926);
        break;
      case 3:
        dimension = getDimensionPixels(2131230927);
        break;
      case 4:
        dimension = getDimensionPixels(2131230924);
        break;
      case 5:
        dimension = getDimensionPixels(2131230925);
        break;
      case 6:
        dimension = getDimensionPixels(2131230928);
        break;
      case 7:
        dimension = getDimensionPixels(2131230929);
        break;
      case 8:
        dimension = getDimensionPixels(2131230934);
        break;
      case 9:
        dimension = getDimensionPixels(2131230930);
        break;
      case 10:
        dimension = getDimensionPixels(2131230931);
        break;
      case 11:
        dimension = getDimensionPixels(2131230932);
        break;
      case 12:
        dimension = getDimensionPixels(2131230933);
        break;
      case 13:
        dimension = getDimensionPixels(2131230935);
        break;
      case 14:
        dimension = getDimensionPixels(2131230936);
        break;
      case 15:
        dimension = getDimensionPixels(2131230937);
        break;
      case 16:
        dimension = getDimensionPixels(2131230938);
        break;
      case 50:
        dimension = getDimensionPixels(2131230948);
        break;
      case 51:
        dimension = getDimensionPixels(2131230950);
        break;
      case 52:
        dimension = getDimensionPixels(2131230951);
        break;
      case 53:
        dimension = getDimensionPixels(2131230952);
        break;
      case 54:
        dimension = getDimensionPixels(2131230953);
        break;
      case 55:
        dimension = getDimensionPixels(2131230954);
        break;
      case 56:
        dimension = getDimensionPixels(2131230955);
        break;
      case 57:
        dimension = getDimensionPixels(2131230957);
        break;
      case 58:
        dimension = getDimensionPixels(2131230956);
        break;
      case 59:
        dimension = getDimensionPixels(2131230958);
        break;
      case 62:
        dimension = getDimensionPixels(2131230949);
        break;
      case 100:
        dimension = getDimensionPixels(2131230939);
        break;
      case 101:
        dimension = getDimensionPixels(2131230940);
        break;
      case 102:
        dimension = getDimensionPixels(2131230941);
        break;
      case 103:
        dimension = getDimensionPixels(2131230942);
        break;
      case 104:
        dimension = getDimensionPixels(2131230944);
        break;
      case 105:
        dimension = getDimensionPixels(2131230945);
        break;
      case 106:
        dimension = getDimensionPixels(2131230946);
        break;
      case 107:
        dimension = getDimensionPixels(2131230947);
        break;
      case 108:
        dimension = getDimensionPixels(2131230943);
        break;
      case 202:
        dimension = getDimensionPixels(2131230920);
        break;
      case 203:
        dimension = getDimensionPixels(2131230921);
        break;
      case 301:
        dimension = getDimensionPixels(2131230959);
        break;
      case 302:
        dimension = getDimensionPixels(2131230960);
        break;
      case 303:
        dimension = getDimensionPixels(2131230961);
        break;
      case 701:
        dimension = getDimensionPixels(2131230962);
        break;
      case 702:
        dimension = getDimensionPixels(2131230964);
        break;
      case 703:
        dimension = getDimensionPixels(2131230963);
        break;
      case 705:
        dimension = getDimensionPixels(2131230966);
        break;
      case 706:
        dimension = getDimensionPixels(2131230965);
        break;
      case 707:
        dimension = getDimensionPixels(2131230972);
        break;
      case 708:
        dimension = getDimensionPixels(2131230971);
        break;
      case 709:
        dimension = getDimensionPixels(2131230968);
        break;
      case 710:
        dimension = getDimensionPixels(2131230967);
        break;
      case 711:
        dimension = getDimensionPixels(2131230970);
        break;
      case 712:
        dimension = getDimensionPixels(2131230969);
        break;
      case 713:
        dimension = getDimensionPixels(2131230973);
        break;
      case 801:
        dimension = getDimensionPixels(2131230974);
        break;
      case 1001:
        dimension = getDimensionPixels(2131230728);
        break;
    }
    return dimension;
  }

  // Dimension resource ids used for xxhdpi layouts; id 52 shares the hdpi resource.
  private int getXxhdpiDimension(int dimensionId) {
    int dimension = 0;
    switch (dimensionId) {
      case 0:
        dimension = getDimensionPixels(2131230810);
        break;
      case 1:
        dimension = getDimensionPixels(2131230811);
        break;
      case 2:
        dimension = getDimensionPixels(2131230814);
        break;
      case 3:
        dimension = getDimensionPixels(2131230815);
        break;
      case 4:
        dimension = getDimensionPixels(2131230812);
        break;
      case 5:
        dimension = getDimensionPixels(2131230813);
        break;
      case 6:
        dimension = getDimensionPixels(2131230816);
        break;
      case 7:
        dimension = getDimensionPixels(2131230817);
        break;
      case 8:
        dimension = getDimensionPixels(2131230822);
        break;
      case 9:
        dimension = getDimensionPixels(2131230818);
        break;
      case 10:
        dimension = getDimensionPixels(2131230819);
        break;
      case 11:
        dimension = getDimensionPixels(2131230820);
        break;
      case 12:
        dimension = getDimensionPixels(2131230821);
        break;
      case 13:
        dimension = getDimensionPixels(2131230823);
        break;
      case 14:
        dimension = getDimensionPixels(2131230824);
        break;
      case 15:
        dimension = getDimensionPixels(2131230825);
        break;
      case 16:
        dimension = getDimensionPixels(2131230826);
        break;
      case 50:
        dimension = getDimensionPixels(2131230836);
        break;
      case 51:
        dimension = getDimensionPixels(2131230838);
        break;
      case 52:
        dimension = getDimensionPixels(2131230951);
        break;
      case 53:
        dimension = getDimensionPixels(2131230839);
        break;
      case 54:
        dimension = getDimensionPixels(2131230840);
        break;
      case 55:
        dimension = getDimensionPixels(2131230841);
        break;
      case 56:
        dimension = getDimensionPixels(2131230842);
        break;
      case 57:
        dimension = getDimensionPixels(2131230844);
        break;
      case 58:
        dimension = getDimensionPixels(2131230843);
        break;
      case 59:
        dimension = getDimensionPixels(2131230845);
        break;
      case 62:
        dimension = getDimensionPixels(2131230837);
        break;
      case 100:
        dimension = getDimensionPixels(2131230827);
        break;
      case 101:
        dimension = getDimensionPixels(2131230828);
        break;
      case 102:
        dimension = getDimensionPixels(2131230829);
        break;
      case 103:
        dimension = getDimensionPixels(2131230830);
        break;
      case 104:
        dimension = getDimensionPixels(2131230832);
        break;
      case 105:
        dimension = getDimensionPixels(2131230833);
        break;
      case 106:
        dimension = getDimensionPixels(2131230834);
        break;
      case 107:
        dimension = getDimensionPixels(2131230835);
        break;
      case 108:
        dimension = getDimensionPixels(2131230831);
        break;
      case 202:
        dimension = getDimensionPixels(2131230808);
        break;
      case 203:
        dimension = getDimensionPixels(2131230809);
        break;
      case 301:
        dimension = getDimensionPixels(2131230846);
        break;
      case 302:
        dimension = getDimensionPixels(2131230847);
        break;
      case 303:
        dimension = getDimensionPixels(2131230848);
        break;
      case 701:
        dimension = getDimensionPixels(2131230849);
        break;
      case 702:
        dimension = getDimensionPixels(2131230851);
        break;
      case 703:
        dimension = getDimensionPixels(2131230850);
        break;
      case 705:
        dimension = getDimensionPixels(2131230853);
        break;
      case 706:
        dimension = getDimensionPixels(2131230852);
        break;
      case 707:
        dimension = getDimensionPixels(2131230859);
        break;
      case 708:
        dimension = getDimensionPixels(2131230858);
        break;
      case 709:
        dimension = getDimensionPixels(2131230855);
        break;
      case 710:
        dimension = getDimensionPixels(2131230854);
        break;
      case 711:
        dimension = getDimensionPixels(2131230857);
        break;
      case 712:
        dimension = getDimensionPixels(2131230856);
        break;
      case 713:
        dimension = getDimensionPixels(2131230860);
        break;
      case 801:
        dimension = getDimensionPixels(2131230861);
        break;
      case 1001:
        dimension = getDimensionPixels(2131230741);
        break;
    }
    return dimension;
  }

  // Dimension resource ids used for xhdpi layouts; id 52 shares the hdpi resource.
  private int getXhdpiDimension(int dimensionId) {
    int dimension = 0;
    switch (dimensionId) {
      case 0:
        dimension = getDimensionPixels(2131230866);
        break;
      case 1:
        dimension = getDimensionPixels(2131230867);
        break;
      case 2:
        dimension = getDimensionPixels(2131230870);
        break;
      case 3:
        dimension = getDimensionPixels(2131230871);
        break;
      case 4:
        dimension = getDimensionPixels(2131230868);
        break;
      case 5:
        dimension = getDimensionPixels(2131230869);
        break;
      case 6:
        dimension = getDimensionPixels(2131230872);
        break;
      case 7:
        dimension = getDimensionPixels(2131230873);
        break;
      case 8:
        dimension = getDimensionPixels(2131230878);
        break;
      case 9:
        dimension = getDimensionPixels(2131230874);
        break;
      case 10:
        dimension = getDimensionPixels(2131230875);
        break;
      case 11:
        dimension = getDimensionPixels(2131230876);
        break;
      case 12:
        dimension = getDimensionPixels(2131230877);
        break;
      case 13:
        dimension = getDimensionPixels(2131230879);
        break;
      case 14:
        dimension = getDimensionPixels(2131230880);
        break;
      case 15:
        dimension = getDimensionPixels(2131230881);
        break;
      case 16:
        dimension = getDimensionPixels(2131230882);
        break;
      case 50:
        dimension = getDimensionPixels(2131230892);
        break;
      case 51:
        dimension = getDimensionPixels(2131230894);
        break;
      case 52:
        dimension = getDimensionPixels(2131230951);
        break;
      case 53:
        dimension = getDimensionPixels(2131230895);
        break;
      case 54:
        dimension = getDimensionPixels(2131230896);
        break;
      case 55:
        dimension = getDimensionPixels(2131230897);
        break;
      case 56:
        dimension = getDimensionPixels(2131230898);
        break;
      case 57:
        dimension = getDimensionPixels(2131230900);
        break;
      case 58:
        dimension = getDimensionPixels(2131230899);
        break;
      case 59:
        dimension = getDimensionPixels(2131230901);
        break;
      case 62:
        dimension = getDimensionPixels(2131230893);
        break;
      case 100:
        dimension = getDimensionPixels(2131230883);
        break;
      case 101:
        dimension = getDimensionPixels(2131230884);
        break;
      case 102:
        dimension = getDimensionPixels(2131230885);
        break;
      case 103:
        dimension = getDimensionPixels(2131230886);
        break;
      case 104:
        dimension = getDimensionPixels(2131230888);
        break;
      case 105:
        dimension = getDimensionPixels(2131230889);
        break;
      case 106:
        dimension = getDimensionPixels(2131230890);
        break;
      case 107:
        dimension = getDimensionPixels(2131230891);
        break;
      case 108:
        dimension = getDimensionPixels(2131230887);
        break;
      case 202:
        dimension = getDimensionPixels(2131230864);
        break;
      case 203:
        dimension = getDimensionPixels(2131230865);
        break;
      case 301:
        dimension = getDimensionPixels(2131230902);
        break;
      case 302:
        dimension = getDimensionPixels(2131230903);
        break;
      case 303:
        dimension = getDimensionPixels(2131230904);
        break;
      case 701:
        dimension = getDimensionPixels(2131230905);
        break;
      case 702:
        dimension = getDimensionPixels(2131230907);
        break;
      case 703:
        dimension = getDimensionPixels(2131230906);
        break;
      case 705:
        dimension = getDimensionPixels(2131230909);
        break;
      case 706:
        dimension = getDimensionPixels(2131230908);
        break;
      case 707:
        dimension = getDimensionPixels(2131230915);
        break;
      case 708:
        dimension = getDimensionPixels(2131230914);
        break;
      case 709:
        dimension = getDimensionPixels(2131230911);
        break;
      case 710:
        dimension = getDimensionPixels(2131230910);
        break;
      case 711:
        dimension = getDimensionPixels(2131230913);
        break;
      case 712:
        dimension = getDimensionPixels(2131230912);
        break;
      case 713:
        dimension = getDimensionPixels(2131230916);
        break;
      case 801:
        dimension = getDimensionPixels(2131230917);
        break;
      case 1001:
        dimension = getDimensionPixels(2131230739);
        break;
    }
    return dimension;
  }

  // Dimension resource ids used for mdpi layouts; id 52 shares the hdpi resource.
  private int getMdpiDimension(int dimensionId) {
    int dimension = 0;
    switch (dimensionId) {
      case 0:
        dimension = getDimensionPixels(2131230754);
        break;
      case 1:
        dimension = getDimensionPixels(2131230755);
        break;
      case 2:
        dimension = getDimensionPixels(2131230758);
        break;
      case 3:
        dimension = getDimensionPixels(2131230759);
        break;
      case 4:
        dimension = getDimensionPixels(2131230756);
        break;
      case 5:
        dimension = getDimensionPixels(2131230757);
        break;
      case 6:
        dimension = getDimensionPixels(2131230760);
        break;
      case 7:
        dimension = getDimensionPixels(2131230761);
        break;
      case 8:
        dimension = getDimensionPixels(2131230766);
        break;
      case 9:
        dimension = getDimensionPixels(2131230762);
        break;
      case 10:
        dimension = getDimensionPixels(2131230763);
        break;
      case 11:
        dimension = getDimensionPixels(2131230764);
        break;
      case 12:
        dimension = getDimensionPixels(2131230765);
        break;
      case 13:
        dimension = getDimensionPixels(2131230767);
        break;
      case 14:
        dimension = getDimensionPixels(2131230768);
        break;
      case 15:
        dimension = getDimensionPixels(2131230769);
        break;
      case 16:
        dimension = getDimensionPixels(2131230770);
        break;
      case 50:
        dimension = getDimensionPixels(2131230780);
        break;
      case 51:
        dimension = getDimensionPixels(2131230782);
        break;
      case 52:
        dimension = getDimensionPixels(2131230951);
        break;
      case 53:
        dimension = getDimensionPixels(2131230783);
        break;
      case 54:
        dimension = getDimensionPixels(2131230784);
        break;
      case 55:
        dimension = getDimensionPixels(2131230785);
        break;
      case 56:
        dimension = getDimensionPixels(2131230786);
        break;
      case 57:
        dimension = getDimensionPixels(2131230788);
        break;
      case 58:
        dimension = getDimensionPixels(2131230787);
        break;
      case 59:
        dimension = getDimensionPixels(2131230789);
        break;
      case 62:
        dimension = getDimensionPixels(2131230781);
        break;
      case 100:
        dimension = getDimensionPixels(2131230771);
        break;
      case 101:
        dimension = getDimensionPixels(2131230772);
        break;
      case 102:
        dimension = getDimensionPixels(2131230773);
        break;
      case 103:
        dimension = getDimensionPixels(2131230774);
        break;
      case 104:
        dimension = getDimensionPixels(2131230776);
        break;
      case 105:
        dimension = getDimensionPixels(2131230777);
        break;
      case 106:
        dimension = getDimensionPixels(2131230778);
        break;
      case 107:
        dimension = getDimensionPixels(2131230779);
        break;
      case 108:
        dimension = getDimensionPixels(2131230775);
        break;
      case 202:
        dimension = getDimensionPixels(2131230752);
        break;
      case 203:
        dimension = getDimensionPixels(2131230753);
        break;
      case 301:
        dimension = getDimensionPixels(2131230790);
        break;
      case 302:
        dimension = getDimensionPixels(2131230791);
        break;
      case 303:
        dimension = getDimensionPixels(2131230792);
        break;
      case 701:
        dimension = getDimensionPixels(2131230793);
        break;
      case 702:
        dimension = getDimensionPixels(2131230795);
        break;
      case 703:
        dimension = getDimensionPixels(2131230794);
        break;
      case 705:
        dimension = getDimensionPixels(2131230797);
        break;
      case 706:
        dimension = getDimensionPixels(2131230796);
        break;
      case 707:
        dimension = getDimensionPixels(2131230803);
        break;
      case 708:
        dimension = getDimensionPixels(2131230802);
        break;
      case 709:
        dimension = getDimensionPixels(2131230799);
        break;
      case 710:
        dimension = getDimensionPixels(2131230798);
        break;
      case 711:
        dimension = getDimensionPixels(2131230801);
        break;
      case 712:
        dimension = getDimensionPixels(2131230800);
        break;
      case 713:
        dimension = getDimensionPixels(2131230804);
        break;
      case 801:
        dimension = getDimensionPixels(2131230805);
        break;
      case 1001:
        dimension = getDimensionPixels(2131230738);
        break;
    }
    return dimension;
  }

  private int getDimensionPixels(int dimensionId) {
    return (int) context.getResources().getDimension(dimensionId);
  }
}
