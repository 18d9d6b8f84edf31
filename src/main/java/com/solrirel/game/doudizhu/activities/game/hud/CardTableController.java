/*
 * Runs the card-table HUD for three seats: the host at the bottom and one opponent on each side.
 * Each frame, updateState reads the players and round state from the GameController, auto-passes a
 * local host who has no playable answer, and advances three timed effects: dealing the host's
 * cards one by one, sliding hand cards to new positions, and raising then lowering the header
 * cards when the host is DIZHU. draw then renders from that state. Per-card rectangles live in
 * cardRects, indexed by card code, and are shared by layout, animation, drawing and the card
 * selector. Touch down, move and up go to either the card selector or the button bar, chosen at
 * touch down and kept in a TouchState. init must run before updateState, and updateState before
 * draw, because draw reads hostPlayer and cardRects that updateState fills.
 */
package com.solrirel.game.doudizhu.activities.game.hud;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.util.Log;

import com.solrirel.game.debug.Debug;
import com.solrirel.game.doudizhu.activities.CardAssets;
import com.solrirel.game.doudizhu.activities.ProportionUtil;
import com.solrirel.game.doudizhu.activities.ScreenDimens;
import com.solrirel.game.doudizhu.activities.common.ButtonLayout;
import com.solrirel.game.doudizhu.activities.common.Layout;
import com.solrirel.game.doudizhu.activities.game.GameContext;
import com.solrirel.game.doudizhu.buffer.CardRules;
import com.solrirel.game.doudizhu.buffer.ChunkBuffer;
import com.solrirel.game.doudizhu.client.GameState;
import com.solrirel.game.doudizhu.client.PlayerInfo;
import com.solrirel.game.doudizhu.client.PlayerRole;
import com.solrirel.game.doudizhu.core.ButtonId;
import com.solrirel.game.doudizhu.core.Card;
import com.solrirel.game.doudizhu.core.CardState;
import com.solrirel.game.doudizhu.core.GameController;
import com.solrirel.game.doudizhu.core.GameMode;
import com.solrirel.game.doudizhu.core.GameTable;
import com.solrirel.game.doudizhu.core.RoundPhase;
import com.solrirel.game.image.Sprite;
import com.solrirel.game.uiframework.Graphics;
import com.solrirel.game.uiframework.TouchEvent;

import java.util.ArrayList;
import java.util.List;

public class CardTableController
  implements SharedPreferences.OnSharedPreferenceChangeListener
{
  /**
   * Set at the start of each draw call and used by the draw helpers during that call.
   */
  private Graphics canvas;
  /**
   * Card list from the round state, refreshed each update; these cards are raised when play starts
   * and the host is DIZHU.
   */
  private List headerCards;
  /**
   * Last finger position while dragging on the cards; drawFlyingCards draws the dragged cards
   * there.
   */
  private int touchY;
  private int touchX;
  /**
   * Screen rectangle of each host card, indexed by Card.code with 80 slots. A null slot means the
   * card has no earlier position, so layout puts it straight at its target without sliding.
   */
  private Rect[] cardRects = new Rect[80];
  /**
   * Phase seen on the previous update, compared with the new phase to detect transitions.
   */
  private RoundPhase gamePhase;
  private int handWidth;
  private int cardHeight;
  private int sidePadding;
  private int cardSpacing;
  private int readyMargin;
  /**
   * Time the most recent card was revealed during dealing; -1 when no deal is running.
   */
  private long sendStartTime = -1L;
  /**
   * Pixels a selected or highlighted card is lifted above Layout.bottomY.
   */
  private int raiseOffset;
  /**
   * Milliseconds, read from preferences with a floor of 800; sets both the auto-pass delay and how
   * long the header cards stay raised.
   */
  private int cardSpeed;
  /**
   * Filled by layoutCards in the order of hostPlayer.cardList, one target rectangle per card.
   */
  private List targetRects = new ArrayList();
  /**
   * Previous rectangles of the cards that already had one, used as slide start points.
   */
  private List startRects = new ArrayList();
  /**
   * Milliseconds accumulated since the deal began, advanced from lastTickTime; -1 when idle.
   */
  private long phaseTimer = -1L;
  private long lastTickTime = -1L;
  private boolean sendingCards;
  /**
   * Number of host cards revealed so far in the deal; opponents' backs use the same count, capped
   * at 17.
   */
  private int sentCount;
  private PlayerInfo leftPlayer;
  private PlayerInfo rightPlayer;
  private PlayerInfo hostPlayer;
  /**
   * remainingCards at the last layout; a change triggers a new layout.
   */
  private int lastCount;
  private GameMode gameMode;
  private GameTable cardHandView;
  private ButtonLayout buttonBar;
  private boolean positionsAnimating;
  private long animStartTime = -1L;
  /**
   * Target of the current gesture, fixed at touch down so move and up reach the same receiver.
   */
  private TouchState touchState = TouchState.DOWN_NOTHING;
  /**
   * Current top of the raised header cards while they are lowered back into the hand.
   */
  private int dizhuCardY;
  private long dizhuStartTime = -1L;
  private boolean dizhuHighlight;
  private GameController game;
  private long passStartTime = -1L;
  private boolean passPending;
  /**
   * True when the suggestion search found nothing that beats the table; draws the no-big-card
   * label.
   */
  private boolean hostNeedsResponse = false;
  /**
   * Table card list already evaluated, compared by reference so suggestions are computed once per
   * new table play.
   */
  private List lastNeedList;
  private int bottomOffset;
  private Context context;
  private SharedPreferences prefs;
  private boolean showHint = false;
  /**
   * Guards showSlideHint so it is called only once per hint cycle.
   */
  private boolean hintShown = false;
  private long hintStartTime = -1L;
  /**
   * Host card list object last treated as a new deal; a different object in GAME_START starts
   * dealing again.
   */
  private List lastCards;

  public void init(Context context, GameController game)
  {
    this.game = game;
    this.buttonBar = new ButtonLayout();
    this.buttonBar.setGameSession(game);
    ScreenDimens dimens = ScreenDimens.getInstance();
    this.cardSpacing = dimens.getDimensionForScreen(102);
    this.raiseOffset = dimens.getDimensionForScreen(103);
    this.readyMargin = dimens.getDimensionForScreen(62);
    this.sidePadding = dimens.getDimensionForScreen(101);
    // Width available for the host hand: the screen minus sidePadding on both sides.
    this.handWidth = (Layout.screenWidth - 2 * this.sidePadding);
    // Cards fill the height from Layout.bottomY to the bottom of the screen.
    this.cardHeight = (Layout.screenHeight - Layout.bottomY);
    this.gamePhase = RoundPhase.NOT_START;
    this.cardHandView = this.game.getCardSelector();
    this.bottomOffset = (Layout.actionBarTop - Layout.blueBtnHeight);
    this.context = context;
    this.prefs = this.context.getSharedPreferences("game", Context.MODE_PRIVATE);
    // Registering the listener lets a changed cardspeed take effect without restarting the screen.
    this.prefs.registerOnSharedPreferenceChangeListener(this);
    this.cardSpeed = this.prefs.getInt("cardspeed", 1500);
    // Clamp, for example a stored 500 becomes 800.
    if (this.cardSpeed < 800)
      this.cardSpeed = 800;
    // The slide hint is offered only if it has been shown fewer than two times and not within the
    // last 24 hours (86400000 ms).
    this.showHint = (this.prefs.getInt("hint_slide_card", 0) < 2);
    long lastHintTime = this.prefs.getLong("hint_slide_card_time", 0L);
    if ((this.showHint) && (System.currentTimeMillis() - lastHintTime < 86400000L))
      this.showHint = false;
  }

  /**
   * Clears deal, slide, highlight, pass and hint-display state when a round ends; cardRects and
   * lastCount are kept and are rebuilt by updatePositions.
   */
  public void reset()
  {
    this.sendingCards = false;
    this.phaseTimer = -1L;
    this.sendStartTime = -1L;
    this.lastTickTime = -1L;
    this.positionsAnimating = false;
    this.dizhuHighlight = false;
    this.phaseTimer = -1L;
    this.gamePhase = RoundPhase.NOT_START;
    this.passPending = false;
    this.hostNeedsResponse = false;
    this.hintShown = false;
  }

  public void pauseTimer()
  {
    // Adds the time since the last tick to phaseTimer so the deal timer is up to date at the
    // moment of pausing.
    if (this.phaseTimer != -1L)
      this.phaseTimer += System.currentTimeMillis() - this.lastTickTime;
  }

  public void resumeTimer()
  {
    // Restarting the tick base means the paused interval is not added on the next update.
    if (this.phaseTimer != -1L)
      this.lastTickTime = System.currentTimeMillis();
  }

  public boolean updateState()
  {
    boolean dirty = false;
    // Players are fetched again on every call, so the draw methods always see the controller's
    // current objects.
    this.hostPlayer = this.game.getPlayerSource().getHost();
    this.leftPlayer = this.game.getPlayerSource().getPlayer1();
    this.rightPlayer = this.game.getPlayerSource().getPlayer2();
    this.gameMode = this.game.getRoundState().getMode();
    List tableCards = this.game.getRoundState().getTableCards();
    int tableCardType = this.game.getRoundState().getTableCardType();
    if (this.hostPlayer != null)
    {
      // After the auto-pass fires, passStartTime becomes -1 and this branch is skipped, while
      // passPending keeps the buttons hidden until the host leaves NEED_RESPONSE_CARDS.
      if ((this.passPending) && (this.passStartTime != -1L))
      {
        // the host cannot beat the last play, so pass automatically after a short delay
        if (System.currentTimeMillis() - this.passStartTime > this.cardSpeed)
        {
          if (Debug.debugEnabled)
            Log.d("PokerHall", "host pass card");
          this.game.getButtonListener().onButtonPressed(ButtonId.BTN_PASS);
          this.passStartTime = -1L;
        }
      }
      else if ((this.lastNeedList != tableCards) && (this.hostPlayer.state == GameState.NEED_RESPONSE_CARDS))
      {
        if (Debug.debugEnabled)
          Log.d("PokerHall", "host need response cards");
        this.hostNeedsResponse = true;
        // Asks CardRules for plays from the host's cards that answer the table cards of this type.
        ChunkBuffer[] suggestions = CardRules.suggestCards(this.hostPlayer.cardBytes, this.hostPlayer.remainingCards,
            Card.toBytes(tableCards), tableCardType);
        // Any non-empty suggestion means the host can respond, so the no-big-card state is
        // dropped.
        for (int k = 0; k < suggestions.length; k++)
        {
          if (suggestions[k].count > 0)
          {
            this.hostNeedsResponse = false;
            break;
          }
        }
        // Only a LOCAL_GAME schedules the automatic pass; in other modes only the label is shown.
        if ((this.hostNeedsResponse) && (this.gameMode == GameMode.LOCAL_GAME))
        {
          if (Debug.debugEnabled)
            Log.d("PokerHall", "host has no big cards, wait for pass card");
          this.passPending = true;
          this.passStartTime = System.currentTimeMillis();
        }
        this.lastNeedList = tableCards;
      }
      else if (this.hostPlayer.state != GameState.NEED_RESPONSE_CARDS)
      {
        this.hostNeedsResponse = false;
        this.passPending = false;
      }
      this.headerCards = this.game.getRoundState().getPlayerCards();
      RoundPhase phase = this.game.getRoundState().getPhase();
      boolean dealStarted;
      boolean playStarted;
      // A deal starts once for each new host card list object seen during GAME_START.
      if ((phase == RoundPhase.GAME_START) && (this.lastCards != this.hostPlayer.cardList))
      {
        this.lastCards = this.hostPlayer.cardList;
        dealStarted = true;
        playStarted = false;
      }
      else if ((phase == RoundPhase.START_PLAYING) && (this.gamePhase == RoundPhase.GAME_START))
      {
        dealStarted = false;
        playStarted = true;
      }
      else
      {
        dealStarted = false;
        playStarted = false;
      }
      // The phase comparison limits reset to the first frame of GAME_END or GAME_EXIT_END.
      if (((phase == RoundPhase.GAME_END) || (phase == RoundPhase.GAME_EXIT_END)) && (this.gamePhase != phase))
        reset();
      // Must follow the transition checks above, which depend on the old value.
      this.gamePhase = phase;
      // Kept as separate statements so all three updates run every frame, rather than stopping
      // once one returns true.
      boolean dealDirty = updateSendAnimation(dealStarted);
      boolean positionsDirty = updatePositions(dealStarted);
      boolean highlightDirty = updateDizhuHighlight(playStarted);
      // Hands the freshly computed target rectangles and the matching card list to the card
      // selector.
      this.cardHandView.setCards(this.targetRects, this.hostPlayer.cardList);
      if ((dealDirty) || (positionsDirty) || (highlightDirty))
        dirty = true;
    }
    return dirty;
  }

  public boolean onTouchDown(TouchEvent event)
  {
    boolean handled;
    // The card selector gets the touch before the button bar.
    if (this.cardHandView.onTouchDown(event))
    {
      // With dizhuStartTime at -1, now minus it exceeds cardSpeed + 800 on the next update, so
      // touching the cards ends the header-card highlight at once.
      this.dizhuStartTime = -1L;
      this.touchState = TouchState.DOWN_CARDS;
      handled = true;
    }
    else if (this.buttonBar.onTouchPress(event))
    {
      this.touchState = TouchState.DOWN_BUTTON;
      handled = true;
    }
    else
    {
      this.touchState = TouchState.DOWN_NOTHING;
      handled = false;
    }
    return handled;
  }

  public void onTouchMove(TouchEvent event)
  {
    // Only a gesture that began on the cards is tracked; its position anchors the dragged cards in
    // drawFlyingCards.
    if (this.touchState == TouchState.DOWN_CARDS)
    {
      this.cardHandView.onTouchMove(event);
      this.touchX = event.x;
      this.touchY = event.y;
    }
  }

  public void onTouchUp(TouchEvent event)
  {
    // The release goes to whichever receiver took the matching touch down; a gesture that began on
    // nothing is dropped.
    if (this.touchState == TouchState.DOWN_CARDS)
      this.cardHandView.onTouchUp(event);
    else if (this.touchState == TouchState.DOWN_BUTTON)
      this.buttonBar.onTouchRelease(event);
  }

  /**
   * Reveals host cards one every 90 ms or more, and returns true while a deal is running. For 17
   * cards, sentCount goes past 17 after at least 17 × 90 = 1530 ms, which ends the deal;
   * phaseTimer forces an end at 6000 ms whatever the frame rate.
   */
  private boolean updateSendAnimation(boolean dealStarted)
  {
    boolean dirty = true;
    if (dealStarted)
    {
      this.sendingCards = true;
      this.phaseTimer = 0L;
      this.lastTickTime = System.currentTimeMillis();
    }
    else if (this.phaseTimer >= 6000L)
    {
      // stop dealing after six seconds at the latest
      finishSending();
    }
    else if (this.phaseTimer != -1L)
    {
      this.phaseTimer += System.currentTimeMillis() - this.lastTickTime;
      this.lastTickTime = System.currentTimeMillis();
    }
    // A round end stops the deal even in the middle of it.
    if ((this.gamePhase == RoundPhase.GAME_END) || (this.gamePhase == RoundPhase.GAME_EXIT_END))
    {
      this.sendingCards = false;
      this.phaseTimer = -1L;
    }
    if (this.sendingCards)
    {
      if (this.sendStartTime == -1L)
      {
        this.sendStartTime = System.currentTimeMillis();
        this.sentCount = 1;
      }
      else if (System.currentTimeMillis() - this.sendStartTime >= 90L)
      {
        this.sendStartTime = System.currentTimeMillis();
        this.sentCount = (1 + this.sentCount);
      }
      // sentCount is one past the last revealed card, so passing the hand size means every card is
      // shown.
      if ((this.hostPlayer.cardList != null) && (this.sentCount > this.hostPlayer.cardList.size()))
      {
        if (Debug.debugEnabled)
          Log.d("PokerHall", "GameScreen. Set Game send card finished");
        finishSending();
      }
    }
    else
    {
      dirty = false;
    }
    return dirty;
  }

  /**
   * Keeps cardRects in step with the host hand and moves cards linearly from startRects to
   * targetRects over 200 ms; only left and right are moved here, and tops are set when drawing.
   */
  private boolean updatePositions(boolean dealStarted)
  {
    boolean dirty = false;
    int remaining = this.hostPlayer.remainingCards;
    // A new deal or an empty hand clears every position, so the next layout places cards directly
    // without sliding.
    if ((dealStarted) || (remaining == 0))
    {
      this.lastCount = 0;
      clearCardRects();
      this.positionsAnimating = false;
    }
    if (this.lastCount != remaining)
    {
      // When the hand grows from 17 to 20, all old positions are dropped, so every card is placed
      // directly instead of sliding from its 17-card spot.
      if ((this.lastCount == 17) && (remaining == 20))
        clearCardRects();
      layoutCards();
      this.lastCount = remaining;
      dirty = true;
    }
    else if (this.positionsAnimating)
    {
      long elapsed = System.currentTimeMillis() - this.animStartTime;
      // At 200 ms or more, cards snap to their exact targets and the animation ends.
      if (elapsed >= 200L)
      {
        this.positionsAnimating = false;
        // Interpolation runs only when the three lists line up one to one, which requires every
        // card to have had an earlier rectangle.
        if ((this.hostPlayer.cardList.size() == this.targetRects.size()) && (this.hostPlayer.cardList.size() == this.startRects.size()))
        {
          for (int i1 = 0; i1 < this.targetRects.size(); i1++)
          {
            Card card = (Card)this.hostPlayer.cardList.get(i1);
            this.cardRects[card.code].left = ((Rect)this.targetRects.get(i1)).left;
            this.cardRects[card.code].right = ((Rect)this.targetRects.get(i1)).right;
          }
        }
      }
      else if ((this.hostPlayer.cardList.size() == this.targetRects.size()) && (this.hostPlayer.cardList.size() == this.startRects.size()))
      {
        for (int k = 0; k < this.startRects.size(); k++)
        {
          Card card = (Card)this.hostPlayer.cardList.get(k);
          Rect startRect = (Rect)this.startRects.get(k);
          Rect targetRect = (Rect)this.targetRects.get(k);
          int distance = targetRect.left - startRect.left;
          // Linear progress, for example distance -60 at 100 ms gives moved = -30.
          int moved = (int)(distance * ((float)elapsed / 200.0F));
          this.cardRects[card.code].left = (moved + startRect.left);
          this.cardRects[card.code].right = (moved + startRect.right);
          // Clamping stops a card from passing its target when rounding or a late frame
          // overshoots.
          if (distance > 0)
          {
            if (this.cardRects[card.code].left > targetRect.left)
              this.cardRects[card.code].left = targetRect.left;
            if (this.cardRects[card.code].right > targetRect.right)
              this.cardRects[card.code].right = targetRect.right;
          }
          else
          {
            if (this.cardRects[card.code].left < targetRect.left)
              this.cardRects[card.code].left = targetRect.left;
            if (this.cardRects[card.code].right < targetRect.right)
              this.cardRects[card.code].right = targetRect.right;
          }
        }
      }
      dirty = true;
    }
    return dirty;
  }

  /**
   * When play starts and the host is DIZHU, marks the header cards STAND_OUT and lifts them by
   * raiseOffset. They stay up for cardSpeed ms and then drop over 600 ms. For example, with
   * cardSpeed 1500, at 1800 ms lowered is 300/600 × raiseOffset, half the way. At 2100 ms they are
   * back at bottomY, and at 2300 ms (cardSpeed + 800) the states return to NORMAL.
   */
  private boolean updateDizhuHighlight(boolean playStarted)
  {
    boolean dirty = false;
    if (playStarted)
    {
      if (this.hostPlayer.role == PlayerRole.DIZHU)
      {
        this.dizhuHighlight = true;
        this.dizhuStartTime = System.currentTimeMillis();
        this.dizhuCardY = (Layout.bottomY - this.raiseOffset);
        this.cardHandView.setStates(this.headerCards, CardState.STAND_OUT);
      }
      // Reports a change on the play-start frame even when the host is not DIZHU.
      dirty = true;
    }
    else if (this.dizhuHighlight)
    {
      long now = System.currentTimeMillis();
      if (now - this.dizhuStartTime >= this.cardSpeed + 800)
      {
        this.dizhuStartTime = -1L;
        this.cardHandView.setStates(this.headerCards, CardState.NORMAL);
        this.dizhuHighlight = false;
        dirty = true;
      }
      else if (now - this.dizhuStartTime >= this.cardSpeed)
      {
        int lowered = (int)((now - this.dizhuStartTime - this.cardSpeed) / 600.0F * this.raiseOffset);
        if (lowered > this.raiseOffset)
          lowered = this.raiseOffset;
        this.dizhuCardY = (lowered + (Layout.bottomY - this.raiseOffset));
        if (this.dizhuCardY > Layout.bottomY)
          this.dizhuCardY = Layout.bottomY;
        dirty = true;
      }
    }
    return dirty;
  }

  private void clearCardRects()
  {
    // Nulls all 80 slots so the next layout has no start positions to slide from.
    int i = 0;
    while (i < 80)
    {
      this.cardRects[i] = null;
      i++;
    }
  }

  /**
   * Ends the deal, resets its timers and clears the action listener.
   */
  private void finishSending()
  {
    this.phaseTimer = -1L;
    this.sendStartTime = -1L;
    this.lastTickTime = -1L;
    this.sendingCards = false;
    this.game.getActionListener().clear();
  }

  /**
   * Builds targetRects for the host hand and copies each card's earlier rectangle into startRects,
   * arming the slide when any card already had a position. If the natural spread fits handWidth,
   * the hand is centred with cardSpacing steps. Otherwise the step is shrunk and its rounding loss
   * is shared out. Only the last card gets its full width; the others span one step, so their
   * rectangles do not overlap.
   */
  private void layoutCards()
  {
    int i = 0;
    int remaining = this.hostPlayer.remainingCards;
    int naturalWidth = Layout.bigPokerWidth + (remaining - 1) * this.cardSpacing;
    int left;
    int step;
    int adjust;
    int adjustCount;
    if (naturalWidth < this.handWidth)
    {
      // For example, handWidth 1000, bigPokerWidth 120, cardSpacing 40 and 17 cards give a natural
      // width of 760, so left = 120.
      left = (this.handWidth - naturalWidth) / 2;
      step = this.cardSpacing;
      adjust = 0;
      adjustCount = 0;
    }
    else
    {
      // squeeze the cards together; the rounding remainder is spread one pixel per card
      left = this.sidePadding;
      // Integer division rounds down. For example, handWidth 500, bigPokerWidth 120 and 18 cards
      // give step 380/17 = 22 and overflow 17 × 22 + 120 − 500 = −6. The first six cards are then
      // pushed right by a growing 1 to 6 pixels, so the last card starts 380 pixels after
      // sidePadding + 6 − 6 and ends at the right edge.
      step = (this.handWidth - Layout.bigPokerWidth) / (remaining - 1);
      remaining--;
      int overflow = remaining * step + Layout.bigPokerWidth - this.handWidth;
      adjust = overflow < 0 ? 1 : -1;
      adjustCount = Math.abs(overflow);
    }
    // Last-card width is computed by ProportionUtil from the big card size and cardHeight.
    int lastCardWidth = ProportionUtil.scaleValue(Layout.bigPokerWidth, Layout.bigPokerHeight, this.cardHeight);
    CardRenderer.setBigSize(lastCardWidth, this.cardHeight);
    this.startRects.clear();
    this.targetRects.clear();
    for (; i < this.hostPlayer.cardList.size(); i++)
    {
      Card card = (Card)this.hostPlayer.cardList.get(i);
      if (adjustCount > 0)
      {
        left += adjust;
        adjustCount--;
      }
      int top;
      // Selected or standing-out cards are placed raiseOffset higher.
      if ((card.state != CardState.STAND_OUT) && (card.state != CardState.CHOOSE_STAND_OUT))
        top = Layout.bottomY;
      else
        top = Layout.bottomY - this.raiseOffset;
      Rect targetRect = new Rect();
      targetRect.top = top;
      targetRect.bottom = (top + this.cardHeight);
      targetRect.left = left;
      targetRect.right = ((i == this.hostPlayer.cardList.size() - 1 ? lastCardWidth : step) + targetRect.left);
      // A card with an earlier rectangle starts its slide there; a new card starts at its target.
      Rect oldRect = this.cardRects[card.code];
      Rect rect = new Rect();
      if (oldRect != null)
      {
        rect.left = oldRect.left;
        rect.top = oldRect.top;
        rect.right = oldRect.right;
        rect.bottom = oldRect.bottom;
        this.startRects.add(oldRect);
      }
      else
      {
        rect.left = targetRect.left;
        rect.top = targetRect.top;
        rect.right = targetRect.right;
        rect.bottom = targetRect.bottom;
      }
      // A new Rect is stored, so startRects keeps the old objects unchanged during the slide.
      this.cardRects[card.code] = rect;
      this.targetRects.add(targetRect);
      left += step;
    }
    if (this.startRects.size() > 0)
    {
      this.positionsAnimating = true;
      this.animStartTime = System.currentTimeMillis();
    }
  }

  public void draw(Graphics canvas)
  {
    this.canvas = canvas;
    drawLeftPlayer();
    drawRightPlayer();
    drawBottomPlayer();
    this.buttonBar.drawButtons(canvas);
    // The slide hint only advances while the host must play cards and the header cards are not
    // raised.
    if ((this.showHint) && (!this.dizhuHighlight) && (this.hostPlayer != null) && ((this.hostPlayer.state == GameState.NEED_RESPONSE_CARDS) || (this.hostPlayer.state == GameState.NEED_SEND_OUT_CARDS) || (this.hostPlayer.state == GameState.DIZHU_NEED_SEND_FIRST_CARDS)))
      updateHint();
  }

  private void drawBottomPlayer()
  {
    if (this.hostPlayer != null)
    {
      // A READY host shows the ready sprite and the buttons, except after GAME_END.
      if ((this.hostPlayer.state == GameState.READY) && (this.gamePhase != RoundPhase.GAME_END))
      {
        Sprite ready = CardAssets.getSprite("ready");
        ready.setTarget(this.canvas);
        ready.drawAt(this.readyMargin, Layout.bottomY);
        this.buttonBar.updateButtons(false);
        this.buttonBar.refresh();
      }
      else if ((this.hostPlayer.cardList != null) && (this.hostPlayer.cardList.size() != 0))
      {
        if (this.hostNeedsResponse)
          CardRenderer.drawNoBigCardLabel(this.canvas, 6, this.bottomOffset);
        // Buttons are hidden while the header cards are raised, while dealing, and while an
        // automatic pass is pending.
        boolean buttonsHidden = (this.dizhuHighlight) || (this.sendingCards) || ((this.passPending) && (this.hostNeedsResponse));
        this.buttonBar.updateButtons(buttonsHidden);
        this.buttonBar.refresh();
        // During the highlight, header cards are drawn at dizhuCardY and the rest at bottomY; the
        // rectangle tops are updated to match what is drawn.
        if (this.dizhuHighlight)
        {
          for (int i = 0; i < this.hostPlayer.cardList.size(); i++)
          {
            Card card = (Card)this.hostPlayer.cardList.get(i);
            int headerCard = 0;
            for (int k = 0; k < this.headerCards.size(); k++)
              if (card.code == ((Card)this.headerCards.get(k)).code)
              {
                headerCard = 1;
                break;
              }
            Rect rect = this.cardRects[card.code];
            int left = rect.left;
            int top;
            if (headerCard != 0)
              top = this.dizhuCardY;
            else
              top = Layout.bottomY;
            rect.top = top;
            rect.bottom = (this.cardHeight + top);
            CardRenderer.drawBigCard(this.canvas, left, top, card);
          }
        }
        else if (this.sendingCards)
        {
          // During the deal only the first sentCount cards are drawn.
          drawSentCards(this.sentCount);
        }
        else
        {
          drawSentCards(this.hostPlayer.cardList.size());
          // Dragged cards are drawn after the hand so they appear on top of it.
          drawFlyingCards();
        }
      }
      else
      {
        this.buttonBar.updateButtons(false);
        this.buttonBar.refresh();
      }
    }
  }

  private void drawLeftPlayer()
  {
    if (this.leftPlayer != null)
    {
      if ((this.leftPlayer.state == GameState.READY) && (this.gamePhase != RoundPhase.GAME_END))
      {
        Sprite ready = CardAssets.getSprite("ready");
        ready.setTarget(this.canvas);
        ready.drawAt(this.readyMargin, Layout.gapSmall);
      }
      else
      {
        List cards = this.leftPlayer.cardList;
        // A non-empty card list is drawn as a tiny hand; otherwise backs are drawn, matching the
        // deal count capped at 17, or remainingCards once dealing is over.
        if ((cards != null) && (cards.size() > 0))
        {
          CardRenderer.drawTinyHand(this.canvas, Layout.gapLarge, Layout.gapSmall, cards);
        }
        else if (this.sendingCards)
        {
          CardRenderer.drawCardBack(this.canvas, Layout.gapLarge, Layout.gapSmall, this.sentCount <= 17 ? this.sentCount : 17, false);
        }
        else
        {
          int remaining = this.leftPlayer.remainingCards;
          if (remaining > 0)
            CardRenderer.drawCardBack(this.canvas, Layout.gapLarge, Layout.gapSmall, remaining, false);
        }
      }
    }
  }

  private void drawRightPlayer()
  {
    if (this.rightPlayer != null)
    {
      if ((this.rightPlayer.state == GameState.READY) && (this.gamePhase != RoundPhase.GAME_END))
      {
        Sprite ready = CardAssets.getSprite("ready");
        ready.setTarget(this.canvas);
        // Right-aligned: the sprite's right edge sits readyMargin from the screen edge.
        ready.drawAt(Layout.screenWidth - this.readyMargin - ready.getFrame().getWidth(), Layout.gapSmall);
      }
      else
      {
        List cards = this.rightPlayer.cardList;
        // Same choice as for the left player, using the mirrored drawing calls.
        if ((cards != null) && (cards.size() > 0))
        {
          CardRenderer.drawTinyHandRight(this.canvas, Layout.gapLarge, Layout.gapSmall, cards);
        }
        else if (this.sendingCards)
        {
          CardRenderer.drawCardBackMirrored(this.canvas, Layout.gapLarge, Layout.gapSmall, this.sentCount <= 17 ? this.sentCount : 17, false);
        }
        else
        {
          int remaining = this.rightPlayer.remainingCards;
          if (remaining > 0)
            CardRenderer.drawCardBackMirrored(this.canvas, Layout.gapLarge, Layout.gapSmall, remaining, false);
        }
      }
    }
  }

  /**
   * Draws the first count host cards, clamped to the hand size, skipping cards in FLY state
   * because drawFlyingCards draws them at the finger. Raised cards get top = bottomY −
   * raiseOffset, and each rectangle's top and bottom are written back.
   */
  private void drawSentCards(int count)
  {
    if (count > this.hostPlayer.cardList.size())
      count = this.hostPlayer.cardList.size();
    for (int i = 0; i < count; i++)
    {
      Card card = (Card)this.hostPlayer.cardList.get(i);
      if (card.state != CardState.FLY)
      {
        Rect rect = this.cardRects[card.code];
        int left = rect.left;
        int top;
        if ((card.state != CardState.STAND_OUT) && (card.state != CardState.CHOOSE_STAND_OUT))
          top = Layout.bottomY;
        else
          top = Layout.bottomY - this.raiseOffset;
        rect.top = top;
        rect.bottom = (this.cardHeight + top);
        CardRenderer.drawBigCard(this.canvas, left, top, card);
      }
    }
  }

  private void drawFlyingCards()
  {
    // Cards being dragged are those the selector reports in FLY state; they are redrawn as a small
    // hand at the last touch point.
    byte[] codes = this.cardHandView.getCardsInState(CardState.FLY);
    if ((codes != null) && (codes.length > 0))
    {
      ArrayList cards = new ArrayList();
      for (int i = 0; i < codes.length; i++)
        cards.add(Card.fromCode(codes[i]));
      int x = this.touchX;
      // The small hand is lifted by its padY above the finger; x is clamped so it stays inside the
      // screen.
      int y = this.touchY - CardRenderer.smallOffsets.padY;
      if (x < 0)
        x = 0;
      else if (CardRenderer.smallOffsets.padX + x > Layout.screenWidth)
        x = Layout.screenWidth - CardRenderer.smallOffsets.padX;
      CardRenderer.drawSmallHand(this.canvas, x, y, Layout.screenWidth, cards, false);
    }
  }

  @Override
  public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key)
  {
    // Re-reads the value with the same 800 ms floor used in init.
    if (key.equals("cardspeed"))
    {
      this.cardSpeed = this.prefs.getInt("cardspeed", 1500);
      if (this.cardSpeed < 800)
        this.cardSpeed = 800;
    }
  }

  /**
   * Called each eligible frame and moves through three stages. The first call records the start
   * time, the next call shows the hint once, and after 4000 ms the hint is hidden, the stored show
   * count is incremented and the time is saved. showHint then turns off for the rest of this
   * session.
   */
  private void updateHint()
  {
    if (this.hintStartTime == -1L)
    {
      this.hintStartTime = System.currentTimeMillis();
      this.hintShown = false;
    }
    else if (System.currentTimeMillis() - this.hintStartTime >= 4000L)
    {
      this.showHint = false;
      this.hintShown = false;
      int hintCount = 1 + this.prefs.getInt("hint_slide_card", 0);
      this.prefs.edit().putInt("hint_slide_card", hintCount).commit();
      this.prefs.edit().putLong("hint_slide_card_time", System.currentTimeMillis()).commit();
      GameContext.getInstance().hideSlideHint();
    }
    else if (!this.hintShown)
    {
      GameContext.getInstance().showSlideHint();
      this.hintShown = true;
    }
  }
}
