/*
 * Maps a player role and a display flag to a named sprite from CardAssets. One method picks the
 * role logo, with a highlighted variant, and the other picks the player portrait in an active or
 * inactive form. Both look sprites up by fixed names and return null for a null role.
 */
package com.solrirel.game.doudizhu.activities.common;

import com.solrirel.game.doudizhu.activities.CardAssets;
import com.solrirel.game.doudizhu.client.PlayerRole;
import com.solrirel.game.image.Sprite;

public class LogoImages
{
    public static Sprite getLogoImage(PlayerRole player, boolean highlight)
    {
        Sprite image = null;
        
        // A null role, or a role that none of the cases below match, leaves image null, so the
        // caller gets null.
        if (player != null)
        {
            switch (player)
            {
            case DIZHU:
                image = CardAssets.getSprite(highlight ? "logo_dizhu_w" : "logo_dizhu");
                break;
                
            case NONGMIN:
                image = CardAssets.getSprite(highlight ? "logo_nongmin_w" : "logo_nongmin");
                break;
                
            // The unknown role has a single logo, so highlight has no effect here.
            case UNKNOWN:
                image = CardAssets.getSprite("logo_unknown");
                break;
            }
        }
        
        return image;
    }
    
    public static Sprite getPlayerImage(PlayerRole player, boolean active)
    {
        Sprite image = null;
        
        if (player != null)
        {
            switch (player)
            {
            case DIZHU:
                image = CardAssets.getSprite(active ? "game_player_dizhu_active" : "game_player_dizhu_deactive");
                break;
                
            case NONGMIN:
                image = CardAssets.getSprite(active ? "game_player_nonmin_active" : "game_player_nonmin_deactive");
                break;
                
            // The unknown role falls back to the generic logo sprites instead of a role portrait.
            case UNKNOWN:
                image = CardAssets.getSprite(active ? "logo_active" : "logo_deactive");
                break;
            }
        }
        
        return image;
    }
}
