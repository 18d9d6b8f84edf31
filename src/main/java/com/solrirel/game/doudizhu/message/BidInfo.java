package com.solrirel.game.doudizhu.message;

public final class BidInfo extends com.a.a.a.e {
   public static final BidInfo[] EMPTY = new BidInfo[0];
   public int state;
   public int count;
   private int cachedSize;

   public BidInfo() {
      this.state = 1;
      this.count = 0;
      this.cachedSize = -1;
   }

   @Override
   public com.a.a.a.e a(com.a.a.a.a input) {
      return this.mergeFrom(input);
   }

   @Override
   public void a(com.a.a.a.b output) throws com.a.a.a.c {
      output.a(1, this.state);
      if(this.count != 0) {
         output.a(2, this.count);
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
      int size = 0 + com.a.a.a.b.b(1, this.state);
      if(this.count != 0) {
         size += com.a.a.a.b.b(2, this.count);
      }

      this.cachedSize = size;
      return size;
   }

   public BidInfo mergeFrom(com.a.a.a.a input) {
      while(true) {
         int tag = input.a();
         switch(tag) {
         case 0:
            return this;
         case 8:
            this.state = input.c();
            break;
         case 16:
            this.count = input.c();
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
