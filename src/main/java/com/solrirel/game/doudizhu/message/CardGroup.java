package com.solrirel.game.doudizhu.message;

import java.io.UnsupportedEncodingException;

public final class CardGroup extends com.a.a.a.e {
   public static final CardGroup[] EMPTY = new CardGroup[0];
   public ScoreRecord cardList;
   public byte[] cardBytes;
   private int cachedSize;

   public CardGroup() {
      this.cardList = null;
      this.cardBytes = com.a.a.a.g.l;
      this.cachedSize = -1;
   }

   @Override
   public com.a.a.a.e a(com.a.a.a.a input) {
      return this.mergeFrom(input);
   }

   @Override
   public void a(com.a.a.a.b output) throws com.a.a.a.c, UnsupportedEncodingException {
      if(this.cardList != null) {
         output.a(1, this.cardList);
      }

      output.a(2, this.cardBytes);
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
      int size = 0;
      if(this.cardList != null) {
         size = 0 + com.a.a.a.b.b(1, this.cardList);
      }

      int total = size + com.a.a.a.b.b(2, this.cardBytes);
      this.cachedSize = total;
      return total;
   }

   public CardGroup mergeFrom(com.a.a.a.a input) {
      while(true) {
         int tag = input.a();
         switch(tag) {
         case 0:
            return this;
         case 10:
            this.cardList = new ScoreRecord();
            input.a(this.cardList);
            break;
         case 18:
            this.cardBytes = input.f();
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
