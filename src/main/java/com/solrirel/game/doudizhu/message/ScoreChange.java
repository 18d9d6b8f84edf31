package com.solrirel.game.doudizhu.message;

public final class ScoreChange extends com.a.a.a.e {
   public static final ScoreChange[] EMPTY = new ScoreChange[0];
   public int from;
   public int to;
   public boolean isFinal;
   private int cachedSize;

   public ScoreChange() {
      this.from = 0;
      this.to = 0;
      this.isFinal = false;
      this.cachedSize = -1;
   }

   @Override
   public com.a.a.a.e a(com.a.a.a.a input) {
      return this.mergeFrom(input);
   }

   @Override
   public void a(com.a.a.a.b output) throws com.a.a.a.c {
      output.a(1, this.from);
      output.a(2, this.to);
      output.a(3, this.isFinal);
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
      int size = 0 + com.a.a.a.b.b(1, this.from) + com.a.a.a.b.b(2, this.to) + com.a.a.a.b.b(3, this.isFinal);
      this.cachedSize = size;
      return size;
   }

   public ScoreChange mergeFrom(com.a.a.a.a input) {
      while(true) {
         int tag = input.a();
         switch(tag) {
         case 0:
            return this;
         case 8:
            this.from = input.c();
            break;
         case 16:
            this.to = input.c();
            break;
         case 24:
            this.isFinal = input.d();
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
