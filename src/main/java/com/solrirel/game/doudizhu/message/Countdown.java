package com.solrirel.game.doudizhu.message;

public final class Countdown extends com.a.a.a.e {
   public static final Countdown[] EMPTY = new Countdown[0];
   public int seconds;
   private int cachedSize;

   public Countdown() {
      this.seconds = 0;
      this.cachedSize = -1;
   }

   @Override
   public com.a.a.a.e a(com.a.a.a.a input) {
      return this.mergeFrom(input);
   }

   @Override
   public void a(com.a.a.a.b output) throws com.a.a.a.c {
      output.a(1, this.seconds);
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
      int size = 0 + com.a.a.a.b.b(1, this.seconds);
      this.cachedSize = size;
      return size;
   }

   public Countdown mergeFrom(com.a.a.a.a input) {
      while(true) {
         int tag = input.a();
         switch(tag) {
         case 0:
            return this;
         case 8:
            this.seconds = input.c();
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
