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
import com.solrirel.game.uiframework.Canvas2;
import com.solrirel.game.uiframework.TouchEvent;

import java.util.ArrayList;
import java.util.List;

public class CardTableController
  implements SharedPreferences.OnSharedPreferenceChangeListener
{
  private Canvas2 canvas;
  private List selectedCards;
  private int touchY;
  private int touchX;
  private Rect[] cardRects = new Rect[80];
  private RoundPhase gamePhase;
  private int handWidth;
  private int cardHeight;
  private int sidePadding;
  private int cardSpacing;
  private int readyMargin;
  private long sendStartTime = -1L;
  private int raiseOffset;
  private int cardSpeed;
  private List targetRects = new ArrayList();
  private List startRects = new ArrayList();
  private long phaseTimer = -1L;
  private long lastTickTime = -1L;
  private boolean sendingCards;
  private int sentCount;
  private PlayerInfo leftPlayer;
  private PlayerInfo rightPlayer;
  private PlayerInfo hostPlayer;
  private int lastCount;
  private GameMode gameMode;
  private GameTable cardHandView;
  private ButtonLayout buttonBar;
  private boolean positionsAnimating;
  private long animStartTime = -1L;
  private TouchState touchState = TouchState.DOWN_NOTHING;
  private int dizhuCardY;
  private long dizhuStartTime = -1L;
  private boolean dizhuHighlight;
  private GameController gameState;
  private long passStartTime = -1L;
  private boolean passPending;
  private boolean hostNeedsResponse = false;
  private List lastNeedList;
  private int bottomOffset;
  private Context context;
  private SharedPreferences prefs;
  private boolean showHint = false;
  private boolean hintShown = false;
  private long hintStartTime = -1L;
  private List lastCards;

  public void init(Context paramContext, GameController paramGameController)
  {
    this.gameState = paramGameController;
    this.buttonBar = new ButtonLayout();
    this.buttonBar.setGameSession(paramGameController);
    ScreenDimens localScreenDimens = ScreenDimens.getInstance();
    this.cardSpacing = localScreenDimens.getDimensionForScreen(102);
    this.raiseOffset = localScreenDimens.getDimensionForScreen(103);
    this.readyMargin = localScreenDimens.getDimensionForScreen(62);
    this.sidePadding = localScreenDimens.getDimensionForScreen(101);
    this.handWidth = (Layout.screenWidth - 2 * this.sidePadding);
    this.cardHeight = (Layout.screenHeight - Layout.bottomY);
    this.gamePhase = RoundPhase.NOT_START;
    this.cardHandView = this.gameState.getCardSelector();
    this.bottomOffset = (Layout.actionBarTop - Layout.blueBtnWidth);
    this.context = paramContext;
    this.prefs = this.context.getSharedPreferences("game", 0);
    this.prefs.registerOnSharedPreferenceChangeListener(this);
    this.cardSpeed = this.prefs.getInt("cardspeed", 1500);
    if (this.cardSpeed < 800)
      this.cardSpeed = 800;
    this.showHint = (this.prefs.getInt("hint_slide_card", 0) < 2);
    long l = this.prefs.getLong("hint_slide_card_time", 0L);
    if ((this.showHint) && (System.currentTimeMillis() - l < 86400000L))
      this.showHint = false;
  }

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

  public void resumeTimer()
  {
    if (this.phaseTimer != -1L)
      this.phaseTimer += System.currentTimeMillis() - this.lastTickTime;
  }

  public void pauseTimer()
  {
    if (this.phaseTimer != -1L)
      this.lastTickTime = System.currentTimeMillis();
  }

  public boolean updateState()
  {
    boolean bool1 = false;
    this.hostPlayer = this.gameState.getPlayerSource().getHost();
    this.leftPlayer = this.gameState.getPlayerSource().getPlayer1();
    this.rightPlayer = this.gameState.getPlayerSource().getPlayer2();
    this.gameMode = this.gameState.getRoundState().getMode();
    List localList = this.gameState.getRoundState().getTableCards();
    int i = this.gameState.getRoundState().getTableCardType();
    if (this.hostPlayer != null)
    {
      if ((this.passPending) && (this.passStartTime != -1L))
      {
        // the host cannot beat the last play, so pass automatically after a short delay
        if (System.currentTimeMillis() - this.passStartTime > this.cardSpeed)
        {
          if (Debug.debugEnabled)
            Log.d("PokerHall", "host pass card");
          this.gameState.getButtonListener().onButtonPressed(ButtonId.BTN_PASS);
          this.passStartTime = -1L;
        }
      }
      else if ((this.lastNeedList != localList) && (this.hostPlayer.state == GameState.NEED_RESPONSE_CARDS))
      {
        if (Debug.debugEnabled)
          Log.d("PokerHall", "host need response cards");
        this.hostNeedsResponse = true;
        ChunkBuffer[] arrayOfChunkBuffer = CardRules.suggestCards(this.hostPlayer.cardBytes, this.hostPlayer.remainingCards,
            Card.toBytes(localList), i);
        for (int k = 0; k < arrayOfChunkBuffer.length; k++)
        {
          if (arrayOfChunkBuffer[k].count > 0)
          {
            this.hostNeedsResponse = false;
            break;
          }
        }
        if ((this.hostNeedsResponse) && (this.gameMode == GameMode.LOCAL_GAME))
        {
          if (Debug.debugEnabled)
            Log.d("PokerHall", "host has no big cards, wait for pass card");
          this.passPending = true;
          this.passStartTime = System.currentTimeMillis();
        }
        this.lastNeedList = localList;
      }
      else if (this.hostPlayer.state != GameState.NEED_RESPONSE_CARDS)
      {
        this.hostNeedsResponse = false;
        this.passPending = false;
      }
      this.selectedCards = this.gameState.getRoundState().getPlayerCards();
      RoundPhase localRoundPhase = this.gameState.getRoundState().getPhase();
      boolean bool2;
      boolean bool3;
      if ((localRoundPhase == RoundPhase.GAME_START) && (this.lastCards != this.hostPlayer.cardList))
      {
        this.lastCards = this.hostPlayer.cardList;
        bool2 = true;
        bool3 = false;
      }
      else if ((localRoundPhase == RoundPhase.START_PLAYING) && (this.gamePhase == RoundPhase.GAME_START))
      {
        bool2 = false;
        bool3 = true;
      }
      else
      {
        bool2 = false;
        bool3 = false;
      }
      if (((localRoundPhase == RoundPhase.GAME_END) || (localRoundPhase == RoundPhase.GAME_EXIT_END)) && (this.gamePhase != localRoundPhase))
        reset();
      this.gamePhase = localRoundPhase;
      boolean bool4 = updateSendAnimation(bool2);
      boolean bool5 = updatePositions(bool2);
      boolean bool6 = updateDizhuHighlight(bool3);
      this.cardHandView.setCards(this.targetRects, this.hostPlayer.cardList);
      if ((bool4) || (bool5) || (bool6))
        bool1 = true;
    }
    return bool1;
  }

  public boolean onTouchDown(TouchEvent paramTouchEvent)
  {
    boolean bool;
    if (this.cardHandView.onTouchDown(paramTouchEvent))
    {
      this.dizhuStartTime = -1L;
      this.touchState = TouchState.DOWN_CARDS;
      bool = true;
    }
    else if (this.buttonBar.onTouchPress(paramTouchEvent))
    {
      this.touchState = TouchState.DOWN_BUTTON;
      bool = true;
    }
    else
    {
      this.touchState = TouchState.DOWN_NOTHING;
      bool = false;
    }
    return bool;
  }

  public void onTouchMove(TouchEvent paramTouchEvent)
  {
    if (this.touchState == TouchState.DOWN_CARDS)
    {
      this.cardHandView.onTouchMove(paramTouchEvent);
      this.touchX = paramTouchEvent.x;
      this.touchY = paramTouchEvent.y;
    }
  }

  public void onTouchUp(TouchEvent paramTouchEvent)
  {
    if (this.touchState == TouchState.DOWN_CARDS)
      this.cardHandView.onTouchUp(paramTouchEvent);
    else if (this.touchState == TouchState.DOWN_BUTTON)
      this.buttonBar.onTouchRelease(paramTouchEvent);
  }

  private boolean updateSendAnimation(boolean paramBoolean)
  {
    boolean bool = true;
    if (paramBoolean)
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
      if ((this.hostPlayer.cardList != null) && (this.sentCount > this.hostPlayer.cardList.size()))
      {
        if (Debug.debugEnabled)
          Log.d("PokerHall", "GameScreen. Set Game send card finished");
        finishSending();
      }
    }
    else
    {
      bool = false;
    }
    return bool;
  }

  private boolean updatePositions(boolean paramBoolean)
  {
    boolean bool = false;
    int j = this.hostPlayer.remainingCards;
    if ((paramBoolean) || (j == 0))
    {
      this.lastCount = 0;
      clearCardRects();
      this.positionsAnimating = false;
    }
    if (this.lastCount != j)
    {
      if ((this.lastCount == 17) && (j == 20))
        clearCardRects();
      layoutCards();
      this.lastCount = j;
      bool = true;
    }
    else if (this.positionsAnimating)
    {
      long l = System.currentTimeMillis() - this.animStartTime;
      if (l >= 200L)
      {
        this.positionsAnimating = false;
        if ((this.hostPlayer.cardList.size() == this.targetRects.size()) && (this.hostPlayer.cardList.size() == this.startRects.size()))
        {
          for (int i1 = 0; i1 < this.targetRects.size(); i1++)
          {
            Card localCard = (Card)this.hostPlayer.cardList.get(i1);
            this.cardRects[localCard.code].left = ((Rect)this.targetRects.get(i1)).left;
            this.cardRects[localCard.code].right = ((Rect)this.targetRects.get(i1)).right;
          }
        }
      }
      else if ((this.hostPlayer.cardList.size() == this.targetRects.size()) && (this.hostPlayer.cardList.size() == this.startRects.size()))
      {
        for (int k = 0; k < this.startRects.size(); k++)
        {
          Card localCard = (Card)this.hostPlayer.cardList.get(k);
          Rect localRect1 = (Rect)this.startRects.get(k);
          Rect localRect2 = (Rect)this.targetRects.get(k);
          int m = localRect2.left - localRect1.left;
          int n = (int)(m * ((float)l / 200.0F));
          this.cardRects[localCard.code].left = (n + localRect1.left);
          this.cardRects[localCard.code].right = (n + localRect1.right);
          if (m > 0)
          {
            if (this.cardRects[localCard.code].left > localRect2.left)
              this.cardRects[localCard.code].left = localRect2.left;
            if (this.cardRects[localCard.code].right > localRect2.right)
              this.cardRects[localCard.code].right = localRect2.right;
          }
          else
          {
            if (this.cardRects[localCard.code].left < localRect2.left)
              this.cardRects[localCard.code].left = localRect2.left;
            if (this.cardRects[localCard.code].right < localRect2.right)
              this.cardRects[localCard.code].right = localRect2.right;
          }
        }
      }
      bool = true;
    }
    return bool;
  }

  private boolean updateDizhuHighlight(boolean paramBoolean)
  {
    boolean bool = false;
    if (paramBoolean)
    {
      if (this.hostPlayer.role == PlayerRole.DIZHU)
      {
        this.dizhuHighlight = true;
        this.dizhuStartTime = System.currentTimeMillis();
        this.dizhuCardY = (Layout.bottomY - this.raiseOffset);
        this.cardHandView.setStates(this.selectedCards, CardState.STAND_OUT);
      }
      bool = true;
    }
    else if (this.dizhuHighlight)
    {
      long l = System.currentTimeMillis();
      if (l - this.dizhuStartTime >= this.cardSpeed + 800)
      {
        this.dizhuStartTime = -1L;
        this.cardHandView.setStates(this.selectedCards, CardState.NORMAL);
        this.dizhuHighlight = false;
        bool = true;
      }
      else if (l - this.dizhuStartTime >= this.cardSpeed)
      {
        int i = (int)((l - this.dizhuStartTime - this.cardSpeed) / 600.0F * this.raiseOffset);
        if (i > this.raiseOffset)
          i = this.raiseOffset;
        this.dizhuCardY = (i + (Layout.bottomY - this.raiseOffset));
        if (this.dizhuCardY > Layout.bottomY)
          this.dizhuCardY = Layout.bottomY;
        bool = true;
      }
    }
    return bool;
  }

  private void clearCardRects()
  {
    int i = 0;
    while (i < 80)
    {
      this.cardRects[i] = null;
      i++;
    }
  }

  private void finishSending()
  {
    this.phaseTimer = -1L;
    this.sendStartTime = -1L;
    this.lastTickTime = -1L;
    this.sendingCards = false;
    this.gameState.getActionListener().clear();
  }

  private void layoutCards()
  {
    int i = 0;
    int j = this.hostPlayer.remainingCards;
    int k = Layout.bigPokerWidth + (j - 1) * this.cardSpacing;
    int i2;
    int i3;
    int i5;
    int i6;
    if (k < this.handWidth)
    {
      i2 = (this.handWidth - k) / 2;
      i3 = this.cardSpacing;
      i5 = 0;
      i6 = 0;
    }
    else
    {
      // squeeze the cards together; the rounding remainder is spread one pixel per card
      i2 = this.sidePadding;
      i3 = (this.handWidth - Layout.bigPokerWidth) / (j - 1);
      j--;
      int i7 = j * i3 + Layout.bigPokerWidth - this.handWidth;
      i5 = i7 < 0 ? 1 : -1;
      i6 = Math.abs(i7);
    }
    int i10 = ProportionUtil.scaleValue(Layout.bigPokerWidth, Layout.bigPokerHeight, this.cardHeight);
    CardRenderer.setBigSize(i10, this.cardHeight);
    this.startRects.clear();
    this.targetRects.clear();
    for (; i < this.hostPlayer.cardList.size(); i++)
    {
      Card localCard = (Card)this.hostPlayer.cardList.get(i);
      if (i6 > 0)
      {
        i2 += i5;
        i6--;
      }
      int i8;
      if ((localCard.state != CardState.STAND_OUT) && (localCard.state != CardState.CHOOSE_STAND_OUT))
        i8 = Layout.bottomY;
      else
        i8 = Layout.bottomY - this.raiseOffset;
      Rect localRect1 = new Rect();
      localRect1.top = i8;
      localRect1.bottom = (i8 + this.cardHeight);
      localRect1.left = i2;
      localRect1.right = ((i == this.hostPlayer.cardList.size() - 1 ? i10 : i3) + localRect1.left);
      Rect localRect2 = this.cardRects[localCard.code];
      Rect localRect3 = new Rect();
      if (localRect2 != null)
      {
        localRect3.left = localRect2.left;
        localRect3.top = localRect2.top;
        localRect3.right = localRect2.right;
        localRect3.bottom = localRect2.bottom;
        this.startRects.add(localRect2);
      }
      else
      {
        localRect3.left = localRect1.left;
        localRect3.top = localRect1.top;
        localRect3.right = localRect1.right;
        localRect3.bottom = localRect1.bottom;
      }
      this.cardRects[localCard.code] = localRect3;
      this.targetRects.add(localRect1);
      i2 += i3;
    }
    if (this.startRects.size() > 0)
    {
      this.positionsAnimating = true;
      this.animStartTime = System.currentTimeMillis();
    }
  }

  public void draw(Canvas2 paramCanvas2)
  {
    this.canvas = paramCanvas2;
    drawLeftPlayer();
    drawRightPlayer();
    drawBottomPlayer();
    this.buttonBar.drawButtons(paramCanvas2);
    if ((this.showHint) && (!this.dizhuHighlight) && (this.hostPlayer != null) && ((this.hostPlayer.state == GameState.NEED_RESPONSE_CARDS) || (this.hostPlayer.state == GameState.NEED_SEND_OUT_CARDS) || (this.hostPlayer.state == GameState.DIZHU_NEED_SEND_FIRST_CARDS)))
      updateHint();
  }

  private void drawBottomPlayer()
  {
    if (this.hostPlayer != null)
    {
      if ((this.hostPlayer.state == GameState.READY) && (this.gamePhase != RoundPhase.GAME_END))
      {
        Sprite localSprite = CardAssets.getSprite("ready");
        localSprite.setTarget(this.canvas);
        localSprite.drawAt(this.readyMargin, Layout.bottomY);
        this.buttonBar.updateButtons(false);
        this.buttonBar.refresh();
      }
      else if ((this.hostPlayer.cardList != null) && (this.hostPlayer.cardList.size() != 0))
      {
        if (this.hostNeedsResponse)
          CardRenderer.drawNoBigCardLabel(this.canvas, 6, this.bottomOffset);
        boolean bool = (this.dizhuHighlight) || (this.sendingCards) || ((this.passPending) && (this.hostNeedsResponse));
        this.buttonBar.updateButtons(bool);
        this.buttonBar.refresh();
        if (this.dizhuHighlight)
        {
          for (int i = 0; i < this.hostPlayer.cardList.size(); i++)
          {
            Card localCard = (Card)this.hostPlayer.cardList.get(i);
            int j = 0;
            for (int k = 0; k < this.selectedCards.size(); k++)
              if (localCard.code == ((Card)this.selectedCards.get(k)).code)
              {
                j = 1;
                break;
              }
            Rect localRect = this.cardRects[localCard.code];
            int n = localRect.left;
            int i8;
            if (j != 0)
              i8 = this.dizhuCardY;
            else
              i8 = Layout.bottomY;
            localRect.top = i8;
            localRect.bottom = (this.cardHeight + i8);
            CardRenderer.drawBigCard(this.canvas, n, i8, localCard);
          }
        }
        else if (this.sendingCards)
        {
          drawSentCards(this.sentCount);
        }
        else
        {
          drawSentCards(this.hostPlayer.cardList.size());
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
        Sprite localSprite = CardAssets.getSprite("ready");
        localSprite.setTarget(this.canvas);
        localSprite.drawAt(this.readyMargin, Layout.gapSmall);
      }
      else
      {
        List localList = this.leftPlayer.cardList;
        if ((localList != null) && (localList.size() > 0))
        {
          CardRenderer.drawTinyHand(this.canvas, Layout.gapLarge, Layout.gapSmall, localList);
        }
        else if (this.sendingCards)
        {
          CardRenderer.drawCardBack(this.canvas, Layout.gapLarge, Layout.gapSmall, this.sentCount <= 17 ? this.sentCount : 17, false);
        }
        else
        {
          int j = this.leftPlayer.remainingCards;
          if (j > 0)
            CardRenderer.drawCardBack(this.canvas, Layout.gapLarge, Layout.gapSmall, j, false);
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
        Sprite localSprite = CardAssets.getSprite("ready");
        localSprite.setTarget(this.canvas);
        localSprite.drawAt(Layout.screenWidth - this.readyMargin - localSprite.getFrame().getWidth(), Layout.gapSmall);
      }
      else
      {
        List localList = this.rightPlayer.cardList;
        if ((localList != null) && (localList.size() > 0))
        {
          CardRenderer.drawTinyHandRight(this.canvas, Layout.gapLarge, Layout.gapSmall, localList);
        }
        else if (this.sendingCards)
        {
          CardRenderer.drawCardBackMirrored(this.canvas, Layout.gapLarge, Layout.gapSmall, this.sentCount <= 17 ? this.sentCount : 17, false);
        }
        else
        {
          int j = this.rightPlayer.remainingCards;
          if (j > 0)
            CardRenderer.drawCardBackMirrored(this.canvas, Layout.gapLarge, Layout.gapSmall, j, false);
        }
      }
    }
  }

  private void drawSentCards(int paramInt)
  {
    if (paramInt > this.hostPlayer.cardList.size())
      paramInt = this.hostPlayer.cardList.size();
    for (int i = 0; i < paramInt; i++)
    {
      Card localCard = (Card)this.hostPlayer.cardList.get(i);
      if (localCard.state != CardState.FLY)
      {
        Rect localRect = this.cardRects[localCard.code];
        int j = localRect.left;
        int m;
        if ((localCard.state != CardState.STAND_OUT) && (localCard.state != CardState.CHOOSE_STAND_OUT))
          m = Layout.bottomY;
        else
          m = Layout.bottomY - this.raiseOffset;
        localRect.top = m;
        localRect.bottom = (this.cardHeight + m);
        CardRenderer.drawBigCard(this.canvas, j, m, localCard);
      }
    }
  }

  private void drawFlyingCards()
  {
    byte[] arrayOfByte = this.cardHandView.getCardsInState(CardState.FLY);
    if ((arrayOfByte != null) && (arrayOfByte.length > 0))
    {
      ArrayList localArrayList = new ArrayList();
      for (int i = 0; i < arrayOfByte.length; i++)
        localArrayList.add(Card.fromCode(arrayOfByte[i]));
      int j = this.touchX;
      int k = this.touchY - CardRenderer.smallOffsets.padY;
      if (j < 0)
        j = 0;
      else if (CardRenderer.smallOffsets.padX + j > Layout.screenWidth)
        j = Layout.screenWidth - CardRenderer.smallOffsets.padX;
      CardRenderer.drawBigHand(this.canvas, j, k, Layout.screenWidth, localArrayList, false);
    }
  }

  @Override
  public void onSharedPreferenceChanged(SharedPreferences paramSharedPreferences, String paramString)
  {
    if (paramString.equals("cardspeed"))
    {
      this.cardSpeed = this.prefs.getInt("cardspeed", 1500);
      if (this.cardSpeed < 800)
        this.cardSpeed = 800;
    }
  }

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
      int i = 1 + this.prefs.getInt("hint_slide_card", 0);
      this.prefs.edit().putInt("hint_slide_card", i).commit();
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
