package com.solrirel.game.doudizhu.message;

import java.io.UnsupportedEncodingException;

public final class PlayerStatus extends com.a.a.a.e {
   public static final PlayerStatus[] EMPTY = new PlayerStatus[0];
   public String name;
   public int seat;
   private int cachedSize;

   public PlayerStatus() {
      this.name = "";
      this.seat = 0;
      this.cachedSize = -1;
   }

   @Override
   public com.a.a.a.e a(com.a.a.a.a input) {
      return this.mergeFrom(input);
   }

   @Override
   public void a(com.a.a.a.b output) throws com.a.a.a.c, UnsupportedEncodingException {
      output.a(1, this.name);
      output.a(2, this.seat);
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
      int size = 0 + com.a.a.a.b.b(1, this.name) + com.a.a.a.b.b(2, this.seat);
      this.cachedSize = size;
      return size;
   }

   public PlayerStatus mergeFrom(com.a.a.a.a input) {
      while(true) {
         int tag = input.a();
         switch(tag) {
         case 0:
            return this;
         case 10:
            this.name = input.e();
            break;
         case 16:
            this.seat = input.c();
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
