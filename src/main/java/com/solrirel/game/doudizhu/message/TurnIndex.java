package com.solrirel.game.doudizhu.message;

public final class TurnIndex extends com.a.a.a.e {
   public static final TurnIndex[] EMPTY = new TurnIndex[0];
   public int turnIndex;
   private int cachedSize;

   public TurnIndex() {
      this.turnIndex = 0;
      this.cachedSize = -1;
   }

   @Override
   public com.a.a.a.e a(com.a.a.a.a input) {
      return this.mergeFrom(input);
   }

   @Override
   public void a(com.a.a.a.b output) throws com.a.a.a.c {
      output.a(1, this.turnIndex);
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
      int size = 0 + com.a.a.a.b.b(1, this.turnIndex);
      this.cachedSize = size;
      return size;
   }

   public TurnIndex mergeFrom(com.a.a.a.a input) {
      while(true) {
         int tag = input.a();
         switch(tag) {
         case 0:
            return this;
         case 8:
            this.turnIndex = input.c();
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
