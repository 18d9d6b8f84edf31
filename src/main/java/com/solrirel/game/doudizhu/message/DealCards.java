package com.solrirel.game.doudizhu.message;

public final class DealCards extends com.a.a.a.e {
   public static final DealCards[] EMPTY = new DealCards[0];
   public int bidValue;
   public byte[] cardData;
   private int cachedSize;

   public DealCards() {
      this.bidValue = 1;
      this.cardData = com.a.a.a.g.l;
      this.cachedSize = -1;
   }

   @Override
   public com.a.a.a.e a(com.a.a.a.a input) {
      return this.mergeFrom(input);
   }

   @Override
   public void a(com.a.a.a.b output) throws com.a.a.a.c {
      output.a(1, this.bidValue);
      output.a(2, this.cardData);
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
      int size = 0 + com.a.a.a.b.b(1, this.bidValue) + com.a.a.a.b.b(2, this.cardData);
      this.cachedSize = size;
      return size;
   }

   public DealCards mergeFrom(com.a.a.a.a input) {
      while(true) {
         int tag = input.a();
         switch(tag) {
         case 0:
            return this;
         case 8:
            this.bidValue = input.c();
            break;
         case 18:
            this.cardData = input.f();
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
