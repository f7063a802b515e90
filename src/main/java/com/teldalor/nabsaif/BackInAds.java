/*
 * Picks one promotional entry at random from a fixed list. Each entry holds a text, a drawable and
 * a package name.
 */
package com.teldalor.nabsaif;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class BackInAds {

    private songs_ads Ad() {
        List<songs_ads> account_list = new ArrayList<>();

        String gomla1 ="حمل تطبيق اغاني سلطان العماني بدون نت 2025 مجاناً من هنا";
        String gomla2 ="حمل تطبيق اغاني سلطان العماني بدون نت 2025 مجاناً من هنا";
        String gomla3 ="حمل تطبيق اغاني سيف عامر بدون نت 2025 مجاناً من هنا";
        String gomla4 ="حمل تطبيق اغاني إسراء الأصيل بدون نت 2025 مجاناً من هنا";

        account_list.add(new songs_ads(gomla1,R.drawable.ads,"com.teldalor.omanisongs"));
        account_list.add(new songs_ads(gomla2,R.drawable.ads,"com.teldalor.omanisongs"));
        account_list.add(new songs_ads(gomla3,R.drawable.ads1,"com.teldalor.ammsiaf"));
        account_list.add(new songs_ads(gomla4,R.drawable.ads2,"com.teldalor.aseelessra"));


        Random rand = new Random();
        // the first entry is never picked
        int index = 1 + rand.nextInt(account_list.size() - 1);
        return  account_list.get(index);

    }
    public songs_ads getAd(){
        return  Ad();
    }


}
