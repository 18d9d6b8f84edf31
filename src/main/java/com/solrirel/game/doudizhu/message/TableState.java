package com.solrirel.game.doudizhu.message;

import java.io.UnsupportedEncodingException;

public final class TableState extends com.a.a.a.e {
   public static final TableState[] EMPTY = new TableState[0];
   public boolean isLandlord;
   public boolean isSkipped;
   public ScoreRecord cards;
   public CardGroup lastGroup;
   public CardGroup currentGroup;
   private int cachedSize;

   public TableState() {
      this.isLandlord = false;
      this.isSkipped = false;
      this.cards = null;
      this.lastGroup = null;
      this.currentGroup = null;
      this.cachedSize = -1;
   }

   @Override
   public com.a.a.a.e a(com.a.a.a.a input) {
      return this.mergeFrom(input);
   }

   @Override
   public void a(com.a.a.a.b output) throws com.a.a.a.c, UnsupportedEncodingException {
      output.a(1, this.isLandlord);
      output.a(2, this.isSkipped);
      if(this.cards != null) {
         output.a(3, this.cards);
      }

      if(this.lastGroup != null) {
         output.a(4, this.lastGroup);
      }

      if(this.currentGroup != null) {
         output.a(5, this.currentGroup);
      }

   }

   @Override
   public int a() {
      if(this.cachedSize < 0) {
         this.b();
      }

      return this.cachedSize;
   }

   @Override
   public int b() {
      int size = 0 + com.a.a.a.b.b(1, this.isLandlord) + com.a.a.a.b.b(2, this.isSkipped);
      if(this.cards != null) {
         size += com.a.a.a.b.b(3, this.cards);
      }

      if(this.lastGroup != null) {
         size += com.a.a.a.b.b(4, this.lastGroup);
      }

      if(this.currentGroup != null) {
         size += com.a.a.a.b.b(5, this.currentGroup);
      }

      this.cachedSize = size;
      return size;
   }

   public TableState mergeFrom(com.a.a.a.a input) {
      while(true) {
         int tag = input.a();
         switch(tag) {
         case 0:
            return this;
         case 8:
            this.isLandlord = input.d();
            break;
         case 16:
            this.isSkipped = input.d();
            break;
         case 26:
            this.cards = new ScoreRecord();
            input.a(this.cards);
            break;
         case 34:
            this.lastGroup = new CardGroup();
            input.a(this.lastGroup);
            break;
         case 42:
            this.currentGroup = new CardGroup();
            input.a(this.currentGroup);
            break;
         default:
            // unknown fields are skipped; stop once one cannot be
            if(!com.a.a.a.g.a(input, tag)) {
               return this;
            }
         }
      }
   }
}
