package com.solrirel.game.doudizhu.message;

import java.io.UnsupportedEncodingException;

public final class PlayerProfile extends com.a.a.a.e {
   public static final PlayerProfile[] EMPTY = new PlayerProfile[0];
   public String nickname;
   public boolean isReady;
   public long chips;
   public boolean isVip;
   public int level;
   public String avatarUrl;
   public int rank;
   private int cachedSize;

   public PlayerProfile() {
      this.nickname = "";
      this.isReady = false;
      this.chips = 0L;
      this.isVip = false;
      this.level = 0;
      this.avatarUrl = "";
      this.rank = -1;
      this.cachedSize = -1;
   }

   @Override
   public com.a.a.a.e a(com.a.a.a.a input) {
      return this.mergeFrom(input);
   }

   @Override
   public void a(com.a.a.a.b output) throws com.a.a.a.c, UnsupportedEncodingException {
      output.a(1, this.nickname);
      output.a(2, this.isReady);
      output.a(3, this.chips);
      output.a(4, this.isVip);
      output.a(5, this.level);
      output.a(6, this.avatarUrl);
      if(this.rank != -1) {
         output.a(7, this.rank);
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
      int size = 0 + com.a.a.a.b.b(1, this.nickname) + com.a.a.a.b.b(2, this.isReady) + com.a.a.a.b.b(3, this.chips) + com.a.a.a.b.b(4, this.isVip) + com.a.a.a.b.b(5, this.level) + com.a.a.a.b.b(6, this.avatarUrl);
      if(this.rank != -1) {
         size += com.a.a.a.b.b(7, this.rank);
      }

      this.cachedSize = size;
      return size;
   }

   public PlayerProfile mergeFrom(com.a.a.a.a input) {
      while(true) {
         int tag = input.a();
         switch(tag) {
         case 0:
            return this;
         case 10:
            this.nickname = input.e();
            break;
         case 16:
            this.isReady = input.d();
            break;
         case 24:
            this.chips = input.g();
            break;
         case 32:
            this.isVip = input.d();
            break;
         case 40:
            this.level = input.c();
            break;
         case 50:
            this.avatarUrl = input.e();
            break;
         case 56:
            this.rank = input.c();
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
