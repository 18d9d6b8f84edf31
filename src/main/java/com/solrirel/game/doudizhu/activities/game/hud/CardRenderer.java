/*
 * Draws doudizhu cards in four sizes (big hand cards, small played cards, tiny cards and the three
 * header cards), plus bid labels, multiplier and score digits and a rolling text transition, all
 * from sprites looked up by name in CardAssets. init must run once before any drawing, after the
 * card sprites are loaded: it fills the shared static LayoutBounds and the header X positions that
 * every draw method reads. setBigSize and setSmallSize must also run before the big or small
 * methods, because padX and padY set both the card rectangle and where the mirrored rank and suit
 * marks land. Ranks 14 and 15 are drawn from single pre-made sprites. Every other card is a base
 * sprite plus up to four marks, placed by drawCardLayers or its canvas twin.
 */
package com.solrirel.game.doudizhu.activities.game.hud;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;

import com.solrirel.game.doudizhu.activities.CardAssets;
import com.solrirel.game.doudizhu.activities.ScreenDimens;
import com.solrirel.game.doudizhu.activities.game.AnimTransform;
import com.solrirel.game.doudizhu.core.Card;
import com.solrirel.game.doudizhu.core.CardState;
import com.solrirel.game.image.Sprite;
import com.solrirel.game.uiframework.Graphics;
import com.solrirel.game.uiframework.ScreenInfo;

import java.util.List;

/**
 * Holds the card layout offsets and draws cards, sprite-based labels,
 * score numbers and text overlays.
 */
public class CardRenderer {

  // ── Card rendering offsets (set in init) ──
  public static LayoutBounds bigOffsets = new LayoutBounds();
  /**
   * For each card size, left/top place the unflipped rank mark and right/bottom the unflipped suit
   * mark, both measured from the card's top-left corner. padX/padY hold the card's width and
   * height, which drawCardLayers uses to mirror the flipped marks from the bottom-right corner.
   */
  public static LayoutBounds smallOffsets = new LayoutBounds();
  /**
   * Offsets for tiny and header cards; its padX/padY come from the "poke_gb_header" frame size in
   * init rather than from a setter.
   */
  public static LayoutBounds headerOffsets = new LayoutBounds();

  /**
   * headerY is the top of the three header cards and cardGap the space between them. leftX,
   * centerX and rightX are their left edges, derived in init.
   */
  public static int headerY;
  public static int cardGap;
  public static int leftX;
  public static int centerX;
  public static int rightX;
  /**
   * Right edge of the right header card, i.e. rightX plus one header card width.
   */
  public static int endX;

  /**
   * Vertical step to the next row when a tiny hand wraps after four cards.
   */
  private static int tinyRowHeight;
  /**
   * Horizontal step between successive small cards in a row, independent of the small card width
   * padX.
   */
  private static int cardStep;
  private static int tinyCardStep;
  /**
   * Screen width cached by init; drawCardBackMirrored relies on it, while the other right-aligned
   * methods query ScreenInfo on each call.
   */
  private static int screenWidth;

  // Score text paints
  private static Paint hostScorePaint = new Paint();
  /**
   * One paint per score overlay. Each fading method overwrites its paint's alpha on every call, so
   * the paints carry no state between frames beyond that alpha.
   */
  private static Paint leftScorePaint = new Paint();
  private static Paint rightScorePaint = new Paint();

  /**
   * Loads the card offsets for the current screen and computes the header card positions.
   */
  public static void init(Context context) {

	// The integer arguments are layout slot indices in ScreenDimens. The LayoutBounds fields they
	// fill are listed in the class fields above.
	ScreenDimens dim = ScreenDimens.getInstance();

	// Big card offsets
	bigOffsets.left = dim.getDimensionForScreen(0);
	bigOffsets.top = dim.getDimensionForScreen(1);
	smallOffsets.left = dim.getDimensionForScreen(2);
	smallOffsets.top = dim.getDimensionForScreen(3);
	bigOffsets.right = dim.getDimensionForScreen(4);
	bigOffsets.bottom = dim.getDimensionForScreen(5);
	smallOffsets.right = dim.getDimensionForScreen(6);
	smallOffsets.bottom = dim.getDimensionForScreen(7);
	headerOffsets.top = dim.getDimensionForScreen(10);
	headerOffsets.left = dim.getDimensionForScreen(9);
	headerOffsets.bottom = dim.getDimensionForScreen(12);
	headerOffsets.right = dim.getDimensionForScreen(11);
	tinyCardStep = dim.getDimensionForScreen(13);
	cardStep = dim.getDimensionForScreen(8);
	tinyRowHeight = dim.getDimensionForScreen(58);
	headerY = dim.getDimensionForScreen(14);
	cardGap = dim.getDimensionForScreen(15);

	// Reads header sprite sizes, so CardAssets must already hold "poke_gb_header" when init runs.
	headerOffsets.padX = CardAssets.getSprite("poke_gb_header").getFrame().getWidth();
	headerOffsets.padY = CardAssets.getSprite("poke_gb_header").getFrame().getHeight();

	screenWidth = ScreenInfo.getInstance().getWidth();
	// Centers the middle header card and puts the other two one card width plus cardGap to either
	// side. For example, screen 480, card width 60 and gap 10 give centerX 210, leftX 140, rightX
	// 280 and endX 340.
	centerX = (screenWidth - headerOffsets.padX) / 2;
	leftX = centerX - cardGap - headerOffsets.padX;
	rightX = centerX + cardGap + headerOffsets.padX;
	endX = rightX + headerOffsets.padX;
  }

  /**
   * Sets the rendered big-card size.
   */
  public static void setBigSize(int width, int height) {

	// Must be set before drawBigCard is used. With the default zero size the card rectangle is
	// empty and the flipped marks are placed from the wrong corner.
	bigOffsets.padX = width;
	bigOffsets.padY = height;
  }

  /**
   * Sets the rendered small-card size.
   */
  public static void setSmallSize(int width, int height) {

	smallOffsets.padX = width;
	smallOffsets.padY = height;
  }

  // ── Card drawing ──

  /**
   * Draws one player-hand card. Joker cards use single-image sprites;
   * normal cards are composed from a base sprite plus rank and suit marks.
   * Chosen cards get a mask drawn over them.
   *
   * @param target Graphics to draw on
   * @param pokerX card X position
   * @param pokerY card Y position
   * @param poker Card to render
   */
  public static void drawBigCard(Graphics target, int pokerX, int pokerY, Card poker) {

	// The mask is drawn last, over the finished face, only when the card is in one of the three
	// CHOOSE states. This applies to both the joker and the composed path.
	Sprite maskBigCard = CardAssets.getSprite("poke_gb_mask_big");
	if(poker.rank == 14 || poker.rank == 15) {
	  Sprite xwBigCard = CardAssets.getSprite(poker.rank == 14 ? "xiaowang_big": "dawang_big");
	  xwBigCard.setTarget(target);
	  // The joker image fills the rectangle from (pokerX, pokerY) to (pokerX + padX, pokerY +
	  // padY). The method then returns before the rank and suit layers are composed.
	  xwBigCard.drawRegion(0, 0, pokerX, pokerY, pokerX + bigOffsets.padX, pokerY + bigOffsets.padY);

	  if(poker.state == CardState.CHOOSE_NORMAL || poker.state == CardState.CHOOSE_NORMAL_DOWN
			  || poker.state == CardState.CHOOSE_STAND_OUT) {
		maskBigCard.setTarget(target);
		maskBigCard.drawRegion(0, 0, pokerX, pokerY, pokerX + bigOffsets.padX, pokerY + bigOffsets.padY);
	  }
	  return;
	}

	Sprite spBigBase = CardAssets.getSprite("poke_gb_big");
	spBigBase.setTarget(target);
	spBigBase.drawRegion(0, 0, pokerX, pokerY, pokerX + bigOffsets.padX, pokerY + bigOffsets.padY);

	// Suit names "peach" and "grass" select black rank sprites; every other suit name selects red.
	String namePokeface = poker.suitName;
	boolean isRed = true;
	if(namePokeface.equals("peach") || namePokeface.equals("grass")) {

	  isRed = false;
	}

	// Sprite names are built from rank, colour and flip. For example, a red rank 3 uses
	// "big_red_3" and "big_red_3_flip", and its suit uses "mark_<suit>_big" and
	// "mark_<suit>_big_flip".
	Sprite pokerNum = CardAssets.getSprite(bigName(poker.rank, isRed, false));
	Sprite pokerNumFlip = CardAssets.getSprite(bigName(poker.rank, isRed, true));
	Sprite pokerNamePic = CardAssets.getSprite(markName(poker.suitName, true, false));
	Sprite pokerNamePicFlip = CardAssets.getSprite(markName(poker.suitName, true, true));

	drawCardLayers(target, pokerNum, pokerNumFlip, pokerNamePic, pokerNamePicFlip, pokerX, pokerY, bigOffsets);

	if(poker.state == CardState.CHOOSE_NORMAL || poker.state == CardState.CHOOSE_NORMAL_DOWN
			|| poker.state == CardState.CHOOSE_STAND_OUT) {
	  maskBigCard.setTarget(target);
	  maskBigCard.drawRegion(0, 0, pokerX, pokerY, pokerX + bigOffsets.padX, pokerY + bigOffsets.padY);
	}
  }

  /**
   * Draws a horizontal row of small cards.
   *
   * @param target Graphics to draw on
   * @param pokerX starting X position
   * @param pokerY starting Y position
   * @param len total row length (used for centering)
   * @param pokers list of Card objects to render
   * @param centered if true, the row is centered within len instead of starting at pokerX
   */
  public static void drawSmallHand(Graphics target, int pokerX, int pokerY, int len, List pokers, boolean centered) {

	// When centered is false, cards start at pokerX and advance by cardStep.
	int x = pokerX;
	if(centered) {

	  // Centering ignores pokerX and measures from 0: row width = (n - 1) * cardStep + padX. For
	  // example, len 400, 5 cards, step 20 and width 50 give x = (400 - 130) / 2 = 135. With an
	  // empty list the loop draws nothing.
	  x = (len - ((pokers.size() - 1) * cardStep + smallOffsets.padX)) / 2;
	}

	for(int i=0; i<pokers.size(); i++) {

	  Card poker = (Card)pokers.get(i);
	  drawSmallCard(target, poker.rank, x, pokerY, poker.suitName);
	  x += cardStep;
	}
  }

  /**
   * Draws face-down card with optional card count overlay.
   * count=-1 means no number, below 10 is single digit, 10+ is two digits.
   */
  public static void drawCardBack(Graphics target, int pokerX, int pokerY, int count, boolean isBirdEnd) {

	// The back sprite is drawn at its natural size, not scaled to smallOffsets, and the count
	// digits are centered on that frame.
	Sprite cardBack = CardAssets.getSprite("poke_back_small");
	cardBack.setTarget(target);
	cardBack.drawAt(pokerX, pokerY);

	// A count of -1 draws only the back.
	if(count == -1) {

	  return; 
	} else if (count < 10) {

	  Sprite countSprite = CardAssets.getSprite("card_count_" + count);
	  // Counts 1 to 4 switch to the "card_count_red_" digits when isBirdEnd is set; 0 and 5 to 9
	  // always use the normal ones.
	  if (count <= 4 && count >= 1 && isBirdEnd) {

		countSprite = CardAssets.getSprite("card_count_red_" + count);
	  }
	  countSprite.setTarget(target);
	  // Centers the digit on the back: (backHeight - digitHeight) / 2 vertically and likewise
	  // horizontally.
	  int sy = (cardBack.getFrame().getHeight() - countSprite.getFrame().getHeight()) / 2 + pokerY;
	  countSprite.drawAt(
			  (cardBack.getFrame().getWidth() - countSprite.getFrame().getWidth()) / 2 + pokerX,
			  sy);
	} else {

	  // count >= 10: draw two-digit number
	  Sprite countSpriteTen = CardAssets.getSprite("card_count_" + count / 10);
	  countSpriteTen.setTarget(target);
	  // For two digits, the tens digit ends at the card's horizontal center and the units digit
	  // starts there. For example, 17 draws "card_count_1" left of center and "card_count_7" right
	  // of it, both at the same vertical offset.
	  int sy = (cardBack.getFrame().getHeight() - countSpriteTen.getFrame().getHeight()) / 2 + pokerY;
	  countSpriteTen.drawAt(cardBack.getFrame().getWidth() / 2 + pokerX - countSpriteTen.getFrame().getWidth(), sy);

	  Sprite countSpriteUnit = CardAssets.getSprite("card_count_" + count % 10);
	  countSpriteUnit.setTarget(target);
	  countSpriteUnit.drawAt(cardBack.getFrame().getWidth() / 2 + pokerX, sy);
	}
  }

  /**
   * Draws a face-down card with pokerX measured from the right screen edge.
   */
  public static void drawCardBackMirrored(Graphics target, int pokerX, int pokerY, int count, boolean isBirdEnd) {

	Sprite cardBack = CardAssets.getSprite("poke_back_small");
	// pokerX is the gap between the card's right edge and the screen's right edge. For example,
	// screen 480, pokerX 20 and back width 40 place the card at x = 420.
	drawCardBack(target, screenWidth - pokerX - cardBack.getFrame().getWidth(), pokerY, count, isBirdEnd);
  }

  /**
   * Draws small cards in a horizontal row, each one via drawSmallCard.
   *
   * @param target Graphics to draw on
   * @param pokerX starting X position
   * @param pokerY Y position
   * @param pokers list of Card objects to render
   */
  public static void drawSmallHand(Graphics target, int pokerX, int pokerY, List pokers) {

	// Same layout as the non-centered path of the other drawSmallHand overload.
	int x = pokerX;

	for(int i=0; i<pokers.size(); i++) {

	  Card poker = (Card)pokers.get(i);
	  drawSmallCard(target, poker.rank, x, pokerY, poker.suitName);
	  x += cardStep;
	}
  }

  /**
   * Draw tiny cards with wrap every 4 cards.
   */
  public static void drawTinyHand(Graphics target, int pokerX, int pokerY, List pokers) {

	// Tiny cards are placed with headerOffsets and draw only the unflipped rank and suit marks,
	// passing null for the flipped layers.
	Sprite spTinyBase = CardAssets.getSprite("poke_gb_tiny");
	spTinyBase.setTarget(target);

	int x = pokerX;
	int y = pokerY;
	int count = 0;
	for(int i=0; i<pokers.size(); i++) {

	  // count tracks the position within the current row. On the fifth card it resets to 1, x
	  // returns to pokerX and y moves down one tinyRowHeight. For example, 6 cards give a row of 4
	  // and a row of 2.
	  count++;
	  if(count > 4) {

		y += tinyRowHeight;
		count = 1;
		x = pokerX;
	  }

	  // The tiny base is drawn under every card, jokers included. The joker sprite then goes 2
	  // pixels right of the header mark offset.
	  spTinyBase.drawAt(x, y);

	  Card poker = (Card)pokers.get(i);
	  if(poker.rank == 14 || poker.rank == 15) {

		Sprite xwTinyCard = CardAssets.getSprite(poker.rank == 14 ? "xiaowang_tiny": "dawang_tiny");
		xwTinyCard.setTarget(target);
		xwTinyCard.drawAt(headerOffsets.left + x + 2, headerOffsets.top + y);
		x += tinyCardStep;
		continue;
	  } else {

		String namePokeface = poker.suitName;
		boolean isRed = true;
		if(namePokeface.equals("peach") || namePokeface.equals("grass")) {

		  isRed = false;
		}

		Sprite pokerNum = CardAssets.getSprite(tinyName(poker.rank, isRed, false));
		Sprite pokerNamePic = CardAssets.getSprite("mark_" + poker.suitName + "_tiny");

		drawCardLayers(target, pokerNum, null, pokerNamePic, null, x, y, headerOffsets);
	  }

	  x += tinyCardStep;
	}
  }

  /**
   * Draws tiny cards right-aligned, 4 per row.
   */
  public static void drawTinyHandRight(Graphics target, int pokerX, int pokerY, List pokers) {

	Sprite spTinyBase = CardAssets.getSprite("poke_gb_tiny");
	spTinyBase.setTarget(target);

	int x;
	if(pokers.size() >= 4) {

	  // Right-aligns the first row: its width is tinyCardStep * (k - 1) plus the base width, with
	  // k capped at 4. For example, screen 480, pokerX 10, step 15, base 30 and 2 cards give x =
	  // 480 - 10 - 15 - 30 = 425.
	  x = ScreenInfo.getInstance().getWidth() - pokerX - tinyCardStep * 3 - spTinyBase.getFrame().getWidth();
	} else {

	  x = ScreenInfo.getInstance().getWidth() - pokerX - tinyCardStep * (pokers.size() - 1) - spTinyBase.getFrame().getWidth();
	}

	int y = pokerY;
	int count = 0;
	// Wrapped rows restart at the first row's left edge, so a short last row lines up on the left
	// under the first row rather than on the right.
	int pivotX = x;
	for(int i=0; i<pokers.size(); i++) {

	  count++;
	  if(count > 4) {

		y += tinyRowHeight;
		count = 1;
		x = pivotX;
	  }

	  Card poker = (Card)pokers.get(i);
	  int rank = poker.rank;
	  spTinyBase.drawAt(x, y);
	  if(rank == 14 || rank == 15) {

		Sprite xwTinyCard = CardAssets.getSprite(rank == 14 ? "xiaowang_tiny": "dawang_tiny");
		xwTinyCard.setTarget(target);
		xwTinyCard.drawAt(headerOffsets.left + x + 2, headerOffsets.top + y);
		x += tinyCardStep;
		continue;
	  } else {

		String namePokeface = poker.suitName;
		boolean isRed = true;
		if(namePokeface.equals("peach") || namePokeface.equals("grass")) {

		  isRed = false;
		}

		Sprite pokerNum = CardAssets.getSprite(tinyName(rank, isRed, false));
		Sprite pokerNamePic = CardAssets.getSprite("mark_" + poker.suitName + "_tiny");

		drawCardLayers(target, pokerNum, null, pokerNamePic, null, x, y, headerOffsets);
	  }
	  x += tinyCardStep;
	}
  }

  /**
   * Draws a hand of small cards right-aligned.
   */
  public static void drawHandRightAligned(Graphics target, int pokerX, int pokerY, List pokers) {

	// Row width is one full small card plus (n - 1) steps. x places its right edge pokerX from the
	// screen's right edge. For example, screen 480, padX 50, step 20, 3 cards and pokerX 10 give x
	// = 480 - 90 - 10 = 380.
	int totalWidth = smallOffsets.padX + (pokers.size() - 1) * cardStep;
	int x = ScreenInfo.getInstance().getWidth() - totalWidth - pokerX;

	for(int i=0; i<pokers.size(); i++) {

	  Card poker = (Card)pokers.get(i);
	  drawSmallCard(target, poker.rank, x, pokerY, poker.suitName);
	  x += cardStep;
	}
  }

  /**
   * Draws a single small card from its base sprite plus rank and suit marks.
   * For jokers, uses a single pre-rendered image.
   */
  public static void drawSmallCard(Graphics target, int num, int pokerX, int pokerY, String namePoker) {

	// The base and the joker image both fill a rectangle of smallOffsets.padX by padY. Marks use
	// smallOffsets and sprites named like "small_black_9" and "mark_<suit>_small_flip".
	if(num == 14 || num == 15) {

	  Sprite xwSmallCard = CardAssets.getSprite(num == 14 ? "xiaowang": "dawang");
	  xwSmallCard.setTarget(target);
	  xwSmallCard.drawRegion(0, 0, pokerX, pokerY, pokerX + smallOffsets.padX, pokerY + smallOffsets.padY);
	  return;
	}

	Sprite spSmallBase = CardAssets.getSprite("poke_gb_small");
	spSmallBase.setTarget(target);
	spSmallBase.drawRegion(0, 0, pokerX, pokerY, pokerX + smallOffsets.padX, pokerY + smallOffsets.padY);

	String namePokeface = namePoker;
	boolean isRed = true;
	if(namePokeface.equals("peach") || namePokeface.equals("grass")) {

	  isRed = false;
	}

	Sprite pokerNum = CardAssets.getSprite(smallName(num, isRed, false));
	Sprite pokerNumFlip = CardAssets.getSprite(smallName(num, isRed, true));
	Sprite pokerNamePic = CardAssets.getSprite(markName(namePoker, false, false));
	Sprite pokerNamePicFlip = CardAssets.getSprite(markName(namePoker, false, true));

	drawCardLayers(target, pokerNum, pokerNumFlip, pokerNamePic, pokerNamePicFlip, pokerX, pokerY, smallOffsets);
  }

  /**
   * Draws 3 tiny cards in header area (left/center/right).
   * If pokers is null or empty, draws card backs instead.
   */
  public static void drawHeaderCards(Graphics target, List pokers) {

	// A null or empty list shows three backs. Otherwise the list needs at least three cards,
	// because get(1) and get(2) are read unconditionally; only the first three are drawn.
	if(pokers == null || pokers.size() == 0) {

	  Sprite spHeaderBack = CardAssets.getSprite("poke_back_header");
	  spHeaderBack.setTarget(target);
	  spHeaderBack.drawAt(leftX, headerY);
	  spHeaderBack.drawAt(centerX, headerY);
	  spHeaderBack.drawAt(rightX, headerY);
	  return;
	}

	Sprite spHeaderBase = CardAssets.getSprite("poke_gb_header");
	int w = spHeaderBase.getFrame().getWidth();
	int h = spHeaderBase.getFrame().getHeight();
	int deltaY = h;
	spHeaderBase.setTarget(target);

	Card poker1 = (Card)pokers.get(0);
	// Each header card is its base sprite at leftX, centerX or rightX, with marks laid over it by
	// drawTinyCard from that same corner.
	spHeaderBase.drawAt(leftX, headerY);
	drawTinyCard(target, poker1.rank, leftX, headerY, leftX + w, headerY + deltaY, poker1.suitName);

	Card poker2 = (Card)pokers.get(1);
	spHeaderBase.drawAt(centerX, headerY);
	drawTinyCard(target, poker2.rank, centerX, headerY, centerX + w, headerY + deltaY, poker2.suitName);

	Card poker3 = (Card)pokers.get(2);
	spHeaderBase.drawAt(rightX, headerY);
	drawTinyCard(target, poker3.rank, rightX, headerY, rightX + w, headerY + deltaY, poker3.suitName);
  }

  // ── Flip animation ──

  /**
   * Draws header cards during flip animation using the transform's matrices.
   * While progress is below 1.0 the card backs are drawn, otherwise the
   * card faces are rendered into bitmaps and drawn transformed.
   */
  public static void drawHeaderFlip(Graphics target, List pokers, AnimTransform transform) {

	// Below progress 1.0 the three backs are drawn through flipTransform with arguments (0, -90).
	// From 1.0 on, the faces are drawn through (180, 90). How the matrix varies with progress is
	// decided inside AnimTransform.
	if(transform.getProgress() < 1.f) {

	  Sprite spHeaderBack = CardAssets.getSprite("poke_back_header");
	  int w = spHeaderBack.getFrame().getWidth();
	  int h = spHeaderBack.getFrame().getHeight();
	  spHeaderBack.setTarget(target);
	  spHeaderBack.drawTransformed(transform.flipTransform(0, -90, leftX, headerY, w, h)); 
	  spHeaderBack.drawTransformed(transform.flipTransform(0, -90, centerX, headerY, w, h)); 
	  spHeaderBack.drawTransformed(transform.flipTransform(0, -90, rightX, headerY, w, h)); 
	} else {

	  Sprite spHeaderBase = CardAssets.getSprite("poke_gb_header");
	  int w = spHeaderBase.getFrame().getWidth();
	  int h = spHeaderBase.getFrame().getHeight();
	  spHeaderBase.setTarget(target);

	  Matrix m = transform.flipTransform(180, 90, leftX, headerY, w, h);
	  // A face cannot be drawn through a matrix sprite by sprite. Instead, each face is composed
	  // in an offscreen ARGB_8888 bitmap the size of the header frame, with density matched to the
	  // screen.
	  Bitmap bmpCard = Bitmap.createBitmap(spHeaderBase.getFrame().getWidth(), spHeaderBase.getFrame().getHeight(), Bitmap.Config.ARGB_8888);
	  bmpCard.setDensity(ScreenInfo.getInstance().getDensity());
	  Canvas c = new Canvas(bmpCard);
	  // Base first, then the marks relative to the bitmap's origin, so the composed card is
	  // transformed as one image.
	  c.drawBitmap(spHeaderBase.getFrame().bitmap, 0, 0, null);
	  
	  Card poker1 = (Card)pokers.get(0);
	  drawTinyCardBitmap(c, poker1.rank, poker1.suitName);

	  // The bitmap is recycled right after being drawn and is never reused. A new one is allocated
	  // for each card on every frame of this branch.
	  target.drawBitmap(bmpCard, m);
	  bmpCard.recycle();

	  m = transform.flipTransform(180, 90, centerX, headerY, w, h);
	  bmpCard = Bitmap.createBitmap(spHeaderBase.getFrame().getWidth(), spHeaderBase.getFrame().getHeight(), Bitmap.Config.ARGB_8888);
	  bmpCard.setDensity(ScreenInfo.getInstance().getDensity());
	  c = new Canvas(bmpCard);
	  c.drawBitmap(spHeaderBase.getFrame().bitmap, 0, 0, null);
	  
	  // Like the first card, this branch reads cards 0 to 2 without a null or size check, so the
	  // list must hold at least three cards here.
	  Card poker2 = (Card)pokers.get(1);
	  drawTinyCardBitmap(c, poker2.rank, poker2.suitName);
	  target.drawBitmap(bmpCard, m);
	  bmpCard.recycle();

	  m = transform.flipTransform(180, 90, rightX, headerY, w, h);
	  bmpCard = Bitmap.createBitmap(spHeaderBase.getFrame().getWidth(), spHeaderBase.getFrame().getHeight(), Bitmap.Config.ARGB_8888);
	  bmpCard.setDensity(ScreenInfo.getInstance().getDensity());
	  c = new Canvas(bmpCard);
	  c.drawBitmap(spHeaderBase.getFrame().bitmap, 0, 0, null);
	  
	  Card poker3 = (Card)pokers.get(2);
	  drawTinyCardBitmap(c, poker3.rank, poker3.suitName);
	  target.drawBitmap(bmpCard, m);
	  bmpCard.recycle();
	}
  }

  /**
   * Draws header cards for the reverse flip: card faces while progress is
   * at most 1.0 and cards are given, card backs otherwise.
   */
  public static void drawHeaderFlipBack(Graphics target, List pokers, AnimTransform transform) {

	// Backs are drawn when progress exceeds 1.0 or no cards are given, through flipTransform(-180,
	// -90). Faces are drawn otherwise through (0, 90), using the same offscreen-bitmap composition
	// as drawHeaderFlip.
	if(transform.getProgress() > 1.f || pokers == null || pokers.size() == 0) {

	  Sprite spHeaderBack = CardAssets.getSprite("poke_back_header");
	  int w = spHeaderBack.getFrame().getWidth();
	  int h = spHeaderBack.getFrame().getHeight();
	  spHeaderBack.setTarget(target);
	  spHeaderBack.drawTransformed(transform.flipTransform(-180, -90, leftX, headerY, w, h)); 
	  spHeaderBack.drawTransformed(transform.flipTransform(-180, -90, centerX, headerY, w, h)); 
	  spHeaderBack.drawTransformed(transform.flipTransform(-180, -90, rightX, headerY, w, h)); 
	} else {

	  Sprite spHeaderBase = CardAssets.getSprite("poke_gb_header");
	  int w = spHeaderBase.getFrame().getWidth();
	  int h = spHeaderBase.getFrame().getHeight();
	  spHeaderBase.setTarget(target);

	  Matrix m = transform.flipTransform(0, 90, leftX, headerY, w, h);
	  Bitmap bmpCard = Bitmap.createBitmap(spHeaderBase.getFrame().getWidth(), spHeaderBase.getFrame().getHeight(), Bitmap.Config.ARGB_8888);
	  // The bitmap is sized from the header frame, so drawTinyCardBitmap's headerOffsets positions
	  // fall inside it.
	  Canvas c = new Canvas(bmpCard);
	  c.drawBitmap(spHeaderBase.getFrame().bitmap, 0, 0, null);

	  Card poker1 = (Card)pokers.get(0);
	  drawTinyCardBitmap(c, poker1.rank, poker1.suitName);
	  target.drawBitmap(bmpCard, m);
	  bmpCard.recycle();

	  m = transform.flipTransform(0, 90, centerX, headerY, w, h);
	  bmpCard = Bitmap.createBitmap(spHeaderBase.getFrame().getWidth(), spHeaderBase.getFrame().getHeight(), Bitmap.Config.ARGB_8888);
	  c = new Canvas(bmpCard);
	  c.drawBitmap(spHeaderBase.getFrame().bitmap, 0, 0, null);
	  
	  Card poker2 = (Card)pokers.get(1);
	  drawTinyCardBitmap(c, poker2.rank, poker2.suitName);
	  target.drawBitmap(bmpCard, m);
	  bmpCard.recycle();

	  m = transform.flipTransform(0, 90, rightX, headerY, w, h);
	  bmpCard = Bitmap.createBitmap(spHeaderBase.getFrame().getWidth(), spHeaderBase.getFrame().getHeight(), Bitmap.Config.ARGB_8888);
	  c = new Canvas(bmpCard);
	  c.drawBitmap(spHeaderBase.getFrame().bitmap, 0, 0, null);
	  
	  Card poker3 = (Card)pokers.get(2);
	  drawTinyCardBitmap(c, poker3.rank, poker3.suitName);
	  target.drawBitmap(bmpCard, m);
	  bmpCard.recycle();
	}
  }

  // ── Tiny card internals ──

  /**
   * Draws the rank and suit marks of a tiny header card, or the joker image.
   */
  private static void drawTinyCard(Graphics target, int num, int pokerX, int pokerY, int nx, int ny, String namePoker) {

	// Joker header sprites are drawn unscaled at the card's top-left. Other cards use "tiny_" rank
	// sprites and "mark_<suit>_tiny" marks, with their flipped pairs, placed by headerOffsets.
	if(num == 14 || num == 15) {

	  Sprite xwTinyCard = CardAssets.getSprite(num == 14 ? "xiaowang_header": "dawang_header");
	  xwTinyCard.setTarget(target);
	  xwTinyCard.drawAt(pokerX, pokerY);
	  return;
	}

	String namePokeface = namePoker;
	boolean isRed = true;
	if(namePokeface.equals("peach") || namePokeface.equals("grass")) {

	  isRed = false;
	}

	Sprite pokerNum = CardAssets.getSprite(tinyName(num, isRed, false));
	Sprite pokerNumFlip = CardAssets.getSprite(tinyName(num, isRed, true));
	Sprite pokerNamePic = CardAssets.getSprite("mark_" + namePoker + "_tiny");
	Sprite pokerNamePicFlip = CardAssets.getSprite("mark_" + namePoker + "_tiny_flip");

	drawCardLayers(target, pokerNum, pokerNumFlip, pokerNamePic, pokerNamePicFlip, pokerX, pokerY, headerOffsets);
  }

  /**
   * Draws composited tiny card onto a bitmap canvas. Used for rotation animations.
   */
  private static void drawTinyCardBitmap(Canvas cd, int num, String namePoker) {

	// Mirrors drawTinyCard but draws at the canvas origin, because the canvas is the card-sized
	// bitmap.
	if(num == 14 || num == 15) {

	  Sprite xwTinyCard = CardAssets.getSprite(num == 14 ? "xiaowang_header": "dawang_header");
	  cd.drawBitmap(xwTinyCard.getFrame().bitmap, 0, 0, null);
	  return;
	}

	String namePokeface = namePoker;
	boolean isRed = true;
	if(namePokeface.equals("peach") || namePokeface.equals("grass")) {

	  isRed = false;
	}

	Sprite pokerNum = CardAssets.getSprite(tinyName(num, isRed, false));
	Sprite pokerNumFlip = CardAssets.getSprite(tinyName(num, isRed, true));
	Sprite pokerNamePic = CardAssets.getSprite("mark_" + namePoker + "_tiny");
	Sprite pokerNamePicFlip = CardAssets.getSprite("mark_" + namePoker + "_tiny_flip");

	drawCardLayersOnCanvas(cd, pokerNum, pokerNumFlip, pokerNamePic, pokerNamePicFlip, headerOffsets);
  }

  /**
   * Draws 4 sprite layers using LayoutBounds offsets; the second and fourth
   * are placed from the card's bottom-right corner.
   */
  private static void drawCardLayers(Graphics target, Sprite s1, Sprite s2, Sprite s3, Sprite s4, int x, int y, LayoutBounds bounds) {

	// Layer 1 sits at (x + left, y + top) and layer 3 at (x + right, y + bottom). Null layers are
	// skipped, which is how tiny hands omit the flipped marks.
	if(s1 != null) {
	  s1.setTarget(target);
	  s1.drawAt(bounds.left + x, bounds.top + y);
	}
	if(s2 != null) {
	  s2.setTarget(target);
	  // Puts the flipped sprite's bottom-right corner at (x + padX - left, y + padY - top), the
	  // same inset from the opposite corner. For example, padX 60, left 5, sprite width 10 and x
	  // 100 give 145.
	  s2.drawAt(bounds.padX + x - bounds.left - s2.getFrame().getWidth(), bounds.padY + y - bounds.top - s2.getFrame().getHeight());
	}
	if(s3 != null) {
	  s3.setTarget(target);
	  s3.drawAt(bounds.right + x, bounds.bottom + y);
	}
	if(s4 != null) {
	  s4.setTarget(target);
	  s4.drawAt(bounds.padX + x - bounds.right - s4.getFrame().getWidth(), bounds.padY + y - bounds.bottom - s4.getFrame().getHeight());
	}
  }

  /**
   * Same as drawCardLayers but draws onto a bitmap canvas instead of Graphics.
   */
  private static void drawCardLayersOnCanvas(Canvas cd, Sprite s1, Sprite s2, Sprite s3, Sprite s4, LayoutBounds bounds) {

	// Same placement as drawCardLayers with x and y fixed at 0, because the canvas origin is the
	// card's top-left.
	if(s1 != null) {
	  cd.drawBitmap(s1.getFrame().bitmap, bounds.left, bounds.top, null);
	}
	if(s2 != null) {
	  cd.drawBitmap(s2.getFrame().bitmap, bounds.padX - bounds.left - s2.getFrame().getWidth(), bounds.padY - bounds.top - s2.getFrame().getHeight(), null);
	}
	if(s3 != null) {
	  cd.drawBitmap(s3.getFrame().bitmap, bounds.right, bounds.bottom, null);
	}
	if(s4 != null) {
	  cd.drawBitmap(s4.getFrame().bitmap, bounds.padX - bounds.right - s4.getFrame().getWidth(), bounds.padY - bounds.bottom - s4.getFrame().getHeight(), null);
	}
  }

  // ── Sprite naming ──

  private static String tinyName(int rank, boolean isRed, boolean isFlip) {
	// Builds names like tinyName(10, false, true) = "tiny_black_10". The "_flip" suffix is
	// appended only when isFlip is set, giving "tiny_black_10_flip" in that example.
	StringBuilder name = new StringBuilder("tiny");
	if(isRed) {
	  name.append("_red_");
	} else {
	  name.append("_black_");
	}
	name.append(rank);
	if(isFlip) {
	  name.append("_flip");
	}
	return name.toString();
  }

  private static String bigName(int rank, boolean isRed, boolean isFlip) {
	StringBuilder name = new StringBuilder("big");
	if(isRed) {
	  name.append("_red_");
	} else {
	  name.append("_black_");
	}
	name.append(rank);
	if(isFlip) {
	  name.append("_flip");
	}
	return name.toString();
  }

  private static String smallName(int rank, boolean isRed, boolean isFlip) {
	StringBuilder name = new StringBuilder("small");
	if(isRed) {
	  name.append("_red_");
	} else {
	  name.append("_black_");
	}
	name.append(rank);
	if(isFlip) {
	  name.append("_flip");
	}
	return name.toString();
  }

  /**
   * Builds, for example, markName("grass", false, true) = "mark_grass_small_flip".
   */
  private static String markName(String namePokeface, boolean isBig, boolean isFlip) {

	StringBuilder name = new StringBuilder("mark_");
	name.append(namePokeface);
	if(isBig) {
	  name.append("_big");
	} else {
	  name.append("_small");
	}
	if(isFlip) {
	  name.append("_flip");
	}
	return name.toString();
  }

  // ── Text overlays ──

  /**
   * Draws text with a flip/fade transition when the value changes.
   * Old text rolls out (up or down) while new text rolls in.
   *
   * @param target Graphics to draw on
   * @param x text X position
   * @param y text Y position
   * @param textNew the new text value
   * @param textOld the current text value (same as textNew = no change)
   * @param isRollUp true if text rolls up, false if it rolls down
   * @param textPaint paint for the new text during transition
   * @param textPaintOld paint for the old text, also used when nothing changes
   * @param percent animation progress 0~100 (0=old text, 100=new text)
   */
  public static void drawTextFade(Graphics target, int x, int y, String textNew, String textOld, boolean isRollUp, Paint textPaint, Paint textPaintOld, int percent) {

	// Zero or negative progress, or identical texts, draw only the old text in the old paint, with
	// whatever alpha that paint currently holds.
	if(percent <= 0) {

	  target.drawText(x, y, textOld, textPaintOld);
	} else if(textNew.equals(textOld)) {

	  target.drawText(x, y, textOld, textPaintOld);
	} else {

	  Rect rectNew = new Rect();
	  textPaint.getTextBounds(textNew, 0, textNew.length(), rectNew);
	  Rect rectOld = new Rect();
	  textPaintOld.getTextBounds(textOld, 0, textOld.length(), rectOld);

	  // zeroY is where the old text ends up at percent 100: one old-text height above y when
	  // rolling up, below y otherwise.
	  int zeroY = 0;
	  if(isRollUp) {

		zeroY = y - rectOld.height();
	  } else {

		zeroY = rectOld.height() + y;
	  }

	  // The new text fades in over percent 0 to 80 and is opaque from 80 on. setAlpha changes the
	  // caller's paint and is not restored afterwards.
	  if(percent >= 80) {

		textPaint.setAlpha(255);
	  } else {

		textPaint.setAlpha((int)(percent / 80.f * 255));
	  }

	  // The new text starts one new-text height from y and slides to y. For example, height 20,
	  // percent 50, rolling up and y 100 put it at y 110 with alpha (int)(50 / 80 * 255) = 159.
	  int offsetHeight = (int)(rectNew.height() * (100 - percent) / 100.f);
	  target.drawText(x, isRollUp ? y + offsetHeight : y - offsetHeight, textNew, textPaint);

	  if(percent < 20) {

		textPaintOld.setAlpha(255);
	  } else {

		// The old text stays opaque below percent 20, then fades to 0 at 100. At percent 50 its
		// alpha is (int)(50 / 80 * 255) = 159.
		textPaintOld.setAlpha((int)((100 - percent) / 80.f * 255));
	  }

	  // The old text moves from y toward zeroY as percent rises. In the example above it is drawn
	  // at 80 + 10 = 90.
	  offsetHeight = (int)(rectOld.height() * (100 - percent) / 100.f);
	  target.drawText(x, isRollUp ? zeroY + offsetHeight : zeroY - offsetHeight, textOld, textPaintOld);
	}
  }

  /**
   * Draws the "text_nobigcard" label horizontally centered when labelId is 6.
   */
  public static void drawNoBigCardLabel(Graphics target, int labelId, int textTop) {

	// Any labelId other than 6 draws nothing. For 6 the sprite is centered horizontally with its
	// bottom edge at textTop.
	switch(labelId)
	{
	  case 6:
		{ 

		  Sprite spNoBig = CardAssets.getSprite("text_nobigcard");
		  spNoBig.setTarget(target);
		  spNoBig.drawAt((ScreenInfo.getInstance().getWidth() - spNoBig.getFrame().getWidth()) / 2, textTop - spNoBig.getFrame().getHeight());
		  break;
		}
	}
  }

  /**
   * Draws bid labels: 不出/叫地主/抢地主/不抢/不叫/没有大牌.
   * Each character is drawn as a separate sprite.
   */
  public static void drawBidLabel(Graphics target, int labelId, int px, int py) {

	// Each glyph is offset by its own frame width times its index, so the glyphs line up evenly
	// only if they are equally wide. Unknown labelIds draw nothing, and label 6 here uses px, py
	// directly instead of centering.
	switch(labelId) {

	  case 1:
		{ // 不出

		  Sprite spBuChu = CardAssets.getSprite("string_bu");
		  spBuChu.setTarget(target);
		  spBuChu.drawAt(px, py);

		  spBuChu = CardAssets.getSprite("string_chu");
		  spBuChu.setTarget(target);
		  spBuChu.drawAt(spBuChu.getFrame().getWidth() + px, py);

		  break;
		}
	  case 2:
		{ // 叫地主

		  Sprite spBuChu = CardAssets.getSprite("string_jiao");
		  spBuChu.setTarget(target);
		  spBuChu.drawAt(px, py);

		  spBuChu = CardAssets.getSprite("string_di");
		  spBuChu.setTarget(target);
		  spBuChu.drawAt(spBuChu.getFrame().getWidth() + px, py);

		  spBuChu = CardAssets.getSprite("string_zhu");
		  spBuChu.setTarget(target);
		  spBuChu.drawAt(spBuChu.getFrame().getWidth() * 2 + px, py);

		  break;
		}
	  case 3:
		{ // 抢地主

		  Sprite spBuChu = CardAssets.getSprite("string_qiang");
		  spBuChu.setTarget(target);
		  spBuChu.drawAt(px, py);

		  spBuChu = CardAssets.getSprite("string_di");
		  spBuChu.setTarget(target);
		  spBuChu.drawAt(spBuChu.getFrame().getWidth() + px, py);

		  spBuChu = CardAssets.getSprite("string_zhu");
		  spBuChu.setTarget(target);
		  spBuChu.drawAt(spBuChu.getFrame().getWidth() * 2 + px, py);

		  break;
		}
	  case 4:
		{ // 不抢 

		  Sprite spBuChu = CardAssets.getSprite("string_bu");
		  spBuChu.setTarget(target);
		  spBuChu.drawAt(px, py);

		  spBuChu = CardAssets.getSprite("string_qiang");
		  spBuChu.setTarget(target);
		  spBuChu.drawAt(spBuChu.getFrame().getWidth() + px, py);
		  break;
		}
	  case 5:
		{ // 不叫 

		  Sprite spBuChu = CardAssets.getSprite("string_bu");
		  spBuChu.setTarget(target);
		  spBuChu.drawAt(px, py);

		  spBuChu = CardAssets.getSprite("string_jiao");
		  spBuChu.setTarget(target);
		  spBuChu.drawAt(spBuChu.getFrame().getWidth() + px, py);
		  break;
		}
	  case 6:
		{ // 没有大牌 

		  Sprite spNoBig = CardAssets.getSprite("text_nobigcard");
		  spNoBig.setTarget(target);
		  spNoBig.drawAt(px, py);
		  break;
		}
	}
  }

  /**
   * Draws the multiplier digits followed by the multiplier icon and returns
   * the X position after drawing, for layout continuation.
   */
  public static int drawMultiplier(Graphics target, int multiplier, int py, int px) {

	Sprite spBei = CardAssets.getSprite("game_icon_bei");
	spBei.setTarget(target);

	// Each decimal character of the multiplier becomes a "beishu_<digit>" sprite. A lookup that
	// returns null is skipped without advancing px.
	String strNum = "" + multiplier;
	for(int i=0; i<strNum.length(); i++) {

	  char ch = strNum.charAt(i);
	  int value = Character.digit(ch, 10);
	  Sprite spBeiShu = CardAssets.getSprite("beishu_" + value);
	  if(spBeiShu != null) {

		// Digits and icon are centered vertically within headerOffsets.padY, so init must have
		// run.
		int tmpY = (headerOffsets.padY - spBeiShu.getFrame().getHeight()) / 2 + py;
		spBeiShu.setTarget(target);
		spBeiShu.drawAt(px, tmpY);
		px += spBeiShu.getFrame().getWidth();
	  }
	}

	spBei.drawAt(px, (headerOffsets.padY - spBei.getFrame().getHeight()) / 2 + py);
	// For example, multiplier 12 with 8-pixel digits draws digits at px and px + 8 and the icon at
	// px + 16. It returns px + 16 plus the icon width.
	return px + spBei.getFrame().getWidth();
  }

  /**
   * Score overlays with fade animation.
   * percent: 0-100 progress within the lifecycle.
   */
  public static void drawLeftScoreFading(Graphics target, boolean hostLost, int px, int py, int offsetY, long score, int percent) {

	// Nothing is drawn at percent 0 or below. Alpha rises linearly to 255 at 100.
	if(percent > 0) {

	  if(percent >= 100) {

		leftScorePaint.setAlpha(255);
	  } else {

		leftScorePaint.setAlpha((int)(percent / 100.f * 255));
	  }

	  // Drift is offsetY * percent / 120, so at 100 the score has moved only 5/6 of offsetY. For
	  // example, offsetY 60 at percent 50 gives 25.
	  int offset = (int)((float)offsetY * (float)percent / 120);
	  drawScoreNumber(target, hostLost, px, py + offset, score, leftScorePaint);
	}
  }

  /**
   * Same as drawLeftScoreFading, using its own paint.
   */
  public static void drawRightScoreFading(Graphics target, boolean hostLost, int px, int py, int offsetY, long score, int percent) {

	// Identical to the left overlay except for the paint whose alpha it sets.
	if(percent > 0) {

	  if(percent >= 100) {

		rightScorePaint.setAlpha(255);
	  } else {

		rightScorePaint.setAlpha((int)(percent / 100.f * 255));
	  }

	  int offset = (int)((float)offsetY * (float)percent / 120);
	  drawScoreNumber(target, hostLost, px, py + offset, score, rightScorePaint);
	}
  }

  /**
   * Same as drawLeftScoreFading, using its own paint.
   */
  public static void drawHostScoreFading(Graphics target, boolean hostLost, int px, int py, int offsetY, long score, int percent) {

	// Identical to the left overlay except for the paint whose alpha it sets.
	if(percent > 0) {

	  if(percent >= 100) {

		hostScorePaint.setAlpha(255);
	  } else {

		hostScorePaint.setAlpha((int)(percent / 100.f * 255));
	  }

	  int offset = (int)((float)offsetY * (float)percent / 120);
	  drawScoreNumber(target, hostLost, px, py + offset, score, hostScorePaint);
	}
  }

  /**
   * Internal: draws sign sprite + per-digit sprites for a score number.
   */
  private static void drawScoreNumber(Graphics target, boolean hostLost, int px, int py, long score, Paint paint) {

	// Picks a plus or minus sign sprite, with a "_lose" suffix when hostLost is set. A negative
	// score is negated so only its digits are drawn afterwards.
	Sprite sp;

	if(score >= 0) {

	  StringBuilder strBitmap = new StringBuilder("number_score_plus");
	  if(hostLost) {

		strBitmap.append("_lose");
	  }
	  sp = CardAssets.getSprite("" + strBitmap);
	} else {

	  StringBuilder strBitmap = new StringBuilder("number_score_minus");
	  if(hostLost) {

		strBitmap.append("_lose");
	  }
	  sp = CardAssets.getSprite("" + strBitmap);
	  score = 0L - score;
	}

	sp.setTarget(target);
	sp.drawAt(px, py, paint);

	// totalW is the running x offset from px. Each digit is placed after the sign and the earlier
	// digits, and all are drawn with the same paint so they share one alpha.
	int totalW = 0;
	totalW += sp.getFrame().getWidth();

	String strNum = "" + score;
	for(int index = 0; index<strNum.length(); index++) {

	  char ch = strNum.charAt(index);
	  int value = Character.digit(ch, 10);
	  // For example, -250 with hostLost set draws "number_score_minus_lose" and then
	  // "number_score_2_lose", "number_score_5_lose" and "number_score_0_lose". A digit whose
	  // sprite lookup is null is skipped.
	  StringBuilder strBitmap = new StringBuilder("number_score_");
	  strBitmap.append(value);
	  if(hostLost) {

		strBitmap.append("_lose");
	  }

	  sp = CardAssets.getSprite(strBitmap.toString());
	  if(sp != null) {

		sp.setTarget(target);
		sp.drawAt(px + totalW, py, paint);
		totalW += sp.getFrame().getWidth();
	  }
	}
  }
}
