package com.solrirel.game.doudizhu.message;

public final class HandCards extends com.a.a.a.e {
   public static final HandCards[] EMPTY = new HandCards[0];
   public int seat;
   public byte[] cardBytes;
   private int cachedSize;

   public HandCards() {
      this.seat = 0;
      this.cardBytes = com.a.a.a.g.l;
      this.cachedSize = -1;
   }

   @Override
   public com.a.a.a.e a(com.a.a.a.a input) {
      return this.mergeFrom(input);
   }

   @Override
   public void a(com.a.a.a.b output) throws com.a.a.a.c {
      output.a(1, this.seat);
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
      int size = 0 + com.a.a.a.b.b(1, this.seat) + com.a.a.a.b.b(2, this.cardBytes);
      this.cachedSize = size;
      return size;
   }

   public HandCards mergeFrom(com.a.a.a.a input) {
      while(true) {
         int tag = input.a();
         switch(tag) {
         case 0:
            return this;
         case 8:
            this.seat = input.c();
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
