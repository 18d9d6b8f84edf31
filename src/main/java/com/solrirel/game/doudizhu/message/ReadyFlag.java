package com.solrirel.game.doudizhu.message;

public final class ReadyFlag extends com.a.a.a.e {
   public static final ReadyFlag[] EMPTY = new ReadyFlag[0];
   public boolean enabled;
   private int cachedSize;

   public ReadyFlag() {
      this.enabled = false;
      this.cachedSize = -1;
   }

   @Override
   public com.a.a.a.e a(com.a.a.a.a input) {
      return this.mergeFrom(input);
   }

   @Override
   public void a(com.a.a.a.b output) throws com.a.a.a.c {
      output.a(1, this.enabled);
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
      int size = 0 + com.a.a.a.b.b(1, this.enabled);
      this.cachedSize = size;
      return size;
   }

   public ReadyFlag mergeFrom(com.a.a.a.a input) {
      while(true) {
         int tag = input.a();
         switch(tag) {
         case 0:
            return this;
         case 8:
            this.enabled = input.d();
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
