package com.solrirel.game.doudizhu.message;

public final class SyncState extends com.a.a.a.e {
   public static final SyncState[] EMPTY = new SyncState[0];
   public int seat;
   public int count;
   public byte[] data;
   private int cachedSize;

   public SyncState() {
      this.seat = 0;
      this.count = 0;
      this.data = com.a.a.a.g.l;
      this.cachedSize = -1;
   }

   @Override
   public com.a.a.a.e a(com.a.a.a.a input) {
      return this.mergeFrom(input);
   }

   @Override
   public void a(com.a.a.a.b output) throws com.a.a.a.c {
      output.a(1, this.seat);
      output.a(2, this.count);
      output.a(3, this.data);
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
      int size = 0 + com.a.a.a.b.b(1, this.seat) + com.a.a.a.b.b(2, this.count) + com.a.a.a.b.b(3, this.data);
      this.cachedSize = size;
      return size;
   }

   public SyncState mergeFrom(com.a.a.a.a input) {
      while(true) {
         int tag = input.a();
         switch(tag) {
         case 0:
            return this;
         case 8:
            this.seat = input.c();
            break;
         case 16:
            this.count = input.c();
            break;
         case 26:
            this.data = input.f();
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
