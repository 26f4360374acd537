/*
 * Holds the user-facing strings of the ad SDK as public static fields that start out in English.
 * `init` picks the device language through `getLanguage` and overwrites some of those fields with
 * translations. The strings cover confirm/cancel prompts, download-reward texts, a rating request,
 * an ad notice and a no-ad reward offer. `getAdAwardUnit` then maps a reward unit name, given in
 * English or Chinese, to the current text for that unit. The fields start in English before any
 * call, so code that reads them before `init` runs gets English text.
 */
package com.belvalix.admobsdk.other;

import android.app.Activity;

import java.util.Locale;

public class Language {

    //显示文本
    public static String confirm = "Yes";
    public static String cancel = "No";
    public static String prompt = "Prompt";
    /**
     * Order matters: index 0 is gold, 1 is diamond and 2 is banknote. `init` writes translations
     * into these same slots, and `getAdAwardUnit` reads them by position. The array object itself
     * is never replaced, only its elements.
     */
    public static String [] cbUnitList = {"Gold","Diamond","Banknote",}; //单位列表  金币  钻石  钞票
    public static String cbHasPrefix = "Download games available";
    /**
     * The text begins with a space, and each translation in `init` keeps that leading space.
     */
    public static String cbNoHasSuffix = " There are currently no advertising.";
    public static String cbAwardPrefix = "By downloading the game you get";
    public static String evaluateContent = "Our god,We begging to get an rating from you!T_T";
    public static String adDeclare = "Sorry, We need ads to feed our team. We are all free.";
    /**
     * Holds one `%d` placeholder for a day count. For example, `String.format(fbReward, 3)` on the
     * English default gives "3 days no ad If install this app!".
     */
    public static String fbReward  = "%d days no ad If install this app!";



    //按系统语言初始化显示文本
    public static void init(Activity context){

        // The code is compared with lowercase two-letter literals, matching what
        // `Locale.getLanguage` returns; for a zh_CN locale this is "zh".
        String lang = getLanguage(); //语言

        // The English branch does nothing, and a code that matches no branch falls through the
        // whole chain, so either case leaves the English defaults. Every other branch sets
        // `cbHasPrefix`, `cbNoHasSuffix`, `cbAwardPrefix`, all three unit names and
        // `evaluateContent`. Whether it also sets `adDeclare` and `fbReward` differs from branch
        // to branch.
        if(lang.equals("en")){  //默认英文  不需要修改

        }else if(lang.equals("zh")){  //中文
            Tool.log_v("tao","中文");
           confirm = "确定";
           cancel = "取消";
           prompt = "提示";
           cbHasPrefix = "下载游戏可获得";
           cbNoHasSuffix = " 当前没有广告。";
           cbAwardPrefix = "通过下载游戏你获得了";
            // The array elements are overwritten in place. Any code holding a reference to
            // `cbUnitList` sees the translated names without re-reading the field.
            cbUnitList[0] = "金币";
            cbUnitList[1] = "钻石";
            cbUnitList[2] = "钞票";

            evaluateContent = "喜欢吗？提交一下你的宝贵意见吧！";
            adDeclare = "对不起，我们需要广告来养活我们的团队。我们是完全免费的。";
            fbReward = "%d 天没有广告如果安装这个程序！";

        }else if(lang.equals("fr")){  //法语
          // The French branch sets no `fbReward`. That field therefore keeps whatever value it
          // holds at this point, which is the English default on a first call.
          cbHasPrefix = "Télécharger des jeux disponibles";
          cbNoHasSuffix = " Il n'y a actuellement aucune publicité.";
          cbAwardPrefix = "En téléchargeant le jeu, vous obtenez";
            cbUnitList[0] = "or";
            cbUnitList[1] = "diamant";
            cbUnitList[2] = "billet de banque";

            // Fields are only ever overwritten, never reset to English. Calling `init` again under
            // a different locale would leave fields the new branch skips holding the earlier
            // language's text.
            evaluateContent = "Notre Dieu, nous prie d'obtenir une cote de vous!";
            adDeclare = "Désolé, Nous avons besoin d'annonces à nourrir notre équipe. Nous sommes tous libres.";

        }else if(lang.equals("it")){  //意大利

         cbHasPrefix = "Download giochi disponibili";
          cbNoHasSuffix = " Al momento non ci sono pubblicità.";
          cbAwardPrefix = "Scaricando il gioco si ottiene";
            cbUnitList[0] = "oro";
            cbUnitList[1] = "diamante";
            cbUnitList[2] = "banconota";

            evaluateContent = "Il nostro Dio, ci permetto di ottenere un punteggio da voi!";
            adDeclare = "Siamo spiacenti, Abbiamo bisogno di annunci per alimentare la nostra squadra. Siamo tutti liberi.";
            fbReward = "%d  giorni nessun annuncio se installare questa app!";

        } else if(lang.equals("de")){  //德语
         cbHasPrefix = "Download-Spiele zur Verfügung";
          cbNoHasSuffix = " Es liegen noch keine Werbung.";
          cbAwardPrefix = "Mit dem Herunterladen der Spiel erhalten Sie";
            cbUnitList[0] = "Gold";
            cbUnitList[1] = "Diamant";
            cbUnitList[2] = "Geldschein";

            evaluateContent = "Unser Gott, wir bitten um eine Bewertung zwischen Ihnen!";
            adDeclare = "Sorry, wir brauchen Anzeigen unser Team zu ernähren. Wir sind alle frei.";

        }else if(lang.equals("es")){  //西班牙

         cbHasPrefix = "Descargar juegos disponibles";
          cbNoHasSuffix = " En este momento hay ningún tipo de publicidad.";
          cbAwardPrefix = "Al descargar el juego usted consigue";
            cbUnitList[0] = "oro";
            cbUnitList[1] = "diamante";
            cbUnitList[2] ="Billete de banco";

            evaluateContent = "Nuestro Dios, te rogamos para obtener una calificación de usted!";
            adDeclare = "Lo sentimos, Necesitamos anuncios para alimentar a nuestro equipo. Todos somos libres.";
            fbReward = "%d  días no hay anuncios en caso de instalar esta aplicación!";

        } else if(lang.equals("nl")){  //荷兰
         cbHasPrefix = "Download games beschikbaar";
          cbNoHasSuffix = " Er zijn geen reclame.";
          cbAwardPrefix = "Door het downloaden van het spel krijg je";
            cbUnitList[0] = "goud";
            cbUnitList[1] = "diamant";
            cbUnitList[2] = "bankbiljet";

            evaluateContent = "Onze God, wij smeken om een rating te krijgen van u!";
            fbReward = "%d  dagen geen advertentie Als deze app te installeren!";

        } else if(lang.equals("ru")){  //俄语
          cbHasPrefix = "Скачать игры, доступные";
          cbNoHasSuffix = " Там в настоящее время нет рекламы.";
          cbAwardPrefix = "Скачивая игру, вы получаете";
            cbUnitList[0] = "золото";
            cbUnitList[1] = "алмаз";
            cbUnitList[2] = "Банкнота";

            evaluateContent = "Наш Бог, мы просим, чтобы получить рейтинг от вас!";
            adDeclare = "К сожалению, мы должны объявления кормить нашу команду. Мы все свободны.";
            fbReward = "%d  дней нет объявлений Если установить это приложение!";

        } else if(lang.equals("ko")){  //韩语
           cbHasPrefix = "사용 가능한 다운로드 게임";
           cbNoHasSuffix = " 어떤 광고는 현재 없습니다.";
           cbAwardPrefix = "당신이 얻을 게임을 다운로드";
            cbUnitList[0] = "금";
            cbUnitList[1] = "다이아몬드";
            cbUnitList[2] = "지폐";

            evaluateContent = "우리의 하나님, 우리는 당신 점을 얻기 위해 구걸!";
            adDeclare = "죄송합니다, 우리는 우리의 팀을 공급하기 위해 광고를해야합니다. 우리는 모두 무료입니다.";

        }else if(lang.equals("ja")){  //日语
            cbHasPrefix = "利用可能なゲームをダウンロードします。";
            cbNoHasSuffix = " 全く広告は現在ありません。";
            cbAwardPrefix = "あなたが得る、ゲームをダウンロードすることにより";
            cbUnitList[0] = "ゴールド";
            cbUnitList[1] = "ダイヤモンド";
            cbUnitList[2] = "紙幣";

           evaluateContent = "私たちの神は、私たちはあなたからの評価を得るために頼む！";
           adDeclare = "申し訳ありませんが、私たちはチームを養うために広告を必要としています。我々は、すべて無料です。";
            fbReward = "このアプリをインストールした場合%d 日なし広告！";

        } else if(lang.equals("hu")){  //匈牙利

            cbHasPrefix = "Letölthető játékok elérhető";
            cbNoHasSuffix = " Jelenleg nincs reklám.";
            cbAwardPrefix = "Letöltésével a játék kapsz";
            cbUnitList[0] = "arany";
            cbUnitList[1] = "gyémánt";
            cbUnitList[2] = "bankjegy";

            evaluateContent = "A mi Istenünk, kérünk, hogy egy hitelminősítő tőled!";
            fbReward = "%d  napig nem ad Ha telepíti ezt az alkalmazást!";

        } else if(lang.equals("pt")){  //葡萄牙语

            cbHasPrefix = "Download de jogos disponíveis";
            cbNoHasSuffix = " Atualmente nenhuma publicidade.";
            cbAwardPrefix = "Ao fazer o download do jogo você começa";
            cbUnitList[0] = "ouro";
            cbUnitList[1] = "diamante";
            cbUnitList[2] = "banknote";

            evaluateContent = "Nosso Deus, pedimos para obter uma classificação de você!";
            adDeclare = "Desculpe, Precisamos de anúncios para alimentar a nossa equipe. Nós somos todos livres.";
            fbReward = "%d  dias sem anúncios Se instalar este app!";

        } else if(lang.equals("ar")){  //阿拉伯语
            cbHasPrefix = "تحميل الألعاب المتاحة";
            cbNoHasSuffix = " لا يوجد حاليا أي إعلانات.";
            cbAwardPrefix = "عن طريق تحميل اللعبة تحصل";
            cbUnitList[0] = "الذهب";
            cbUnitList[1] = "الماس";
            cbUnitList[2] = "الأوراق النقدية";

            evaluateContent = "إلهنا، ونحن التسول للحصول على تصنيف من أنت!";
            adDeclare = "آسف، نحن بحاجة الإعلانات لتغذية فريقنا. ونحن جميعا مجانا.";
            fbReward = "%d  أيام دون الإعلان إذا تثبيت هذا التطبيق!";

        }else if(lang.equals("th")){  //泰语
            cbHasPrefix = "ดาวน์โหลดเกมใช้ได้";
            cbNoHasSuffix = " ขณะนี้มีการโฆษณาไม่มี";
            cbAwardPrefix = "โดยการดาวน์โหลดเกมที่คุณได้รับ";
            cbUnitList[0] = "ทอง";
            cbUnitList[1] = "เพชร";
            cbUnitList[2] = "แบงก์";

            evaluateContent = "พระเจ้าของเราเราขอให้ได้รับการจัดอันดับจากคุณ!";
            fbReward = "%d  วันไม่มีโฆษณาหากติดตั้ง app นี้!";

        }else if(lang.equals("hi")){  //印地语
            cbHasPrefix = "उपलब्ध डाउनलोड खेल";
            cbNoHasSuffix = " कोई विज्ञापन नहीं है.";
            cbAwardPrefix = "आप प्राप्त कर खेल को डाउनलोड करके";
            cbUnitList[0] = "सोना";
            cbUnitList[1] = "हीरा";
            cbUnitList[2] = "नोट";

            // The Hindi branch sets neither `adDeclare` nor `fbReward`, so both keep their current
            // values.
            evaluateContent = "हमारा भगवान है, हम तुम से एक रेटिंग प्राप्त करने के लिए भीख माँगती हूँ!";

        }else if(lang.equals("ms")){  //马来语
            cbHasPrefix = "Muat turun permainan yang tersedia";
            cbNoHasSuffix = " Saat ini tidak ada iklan.";
            cbAwardPrefix = "Dengan memuat turun permainan yang anda dapat";
            cbUnitList[0] = "emas";
            cbUnitList[1] = "berlian";
            cbUnitList[2] = "uang kertas";

            evaluateContent = "Tuhan kami, kami mohon mendapatkan Kedudukan daripada anda!";
            fbReward = "%d  hari tiada iklan Jika memasang aplikasi ini!";

        }else if(lang.equals("id")||lang.equals("in")){  //印度尼西亚语, Android reports the legacy code "in"
            cbHasPrefix = "Download game yang tersedia";
            cbNoHasSuffix = " Tidak ada iklan saat ini.";
            cbAwardPrefix = "Dengan men-download permainan Anda mendapatkan";
            cbUnitList[0] = "emas";
            cbUnitList[1] = "berlian";
            cbUnitList[2] = "uang kertas";

            evaluateContent = "Allah kita, kami mohon untuk mendapatkan rating dari Anda!";
            fbReward = "%d  hari ada iklan Jika menginstal aplikasi ini!";

        }else if(lang.equals("vi")){  //越南
            cbHasPrefix = "Tải về trò chơi có sẵn";
            cbNoHasSuffix = " Hiện tại không có quảng cáo.";
            cbAwardPrefix = "Bằng cách tải về các trò chơi bạn nhận được";
            cbUnitList[0] = "vàng";
            cbUnitList[1] = "kim cương";
            cbUnitList[2] = "giấy bạc";

            evaluateContent = "Thiên Chúa của chúng ta, chúng ta cầu xin để có được một đánh giá từ các bạn!";
            fbReward = "%d  ngày không có quảng cáo Nếu cài đặt ứng dụng này!";

        }else if(lang.equals("tl")){  //菲律宾语
            cbHasPrefix = "I-download ang mga laro magagamit";
            cbNoHasSuffix = " Sa kasalukuyan ay walang advertising.";
            cbAwardPrefix = "Sa pag-download ng laro makakakuha ka ng";
            cbUnitList[0] = "ginto";
            cbUnitList[1] = "brilyante";
            cbUnitList[2] = "papel de bangko";

            evaluateContent = "Ang aming Diyos, humingi namin upang makakuha ng isang rating mula sa iyo!T_T";
            fbReward = "%d  days no ad Kung i-install ang app na ito!";

        }

    }

    //获得 AdAward 单位
    public static String getAdAwardUnit(String sUnit){

        // The input is a fixed key, either the English default or the Chinese name, not the
        // localized text. After a French `init`, "Diamond" returns "diamant", but passing
        // "diamant" back in matches nothing. A null `sUnit` throws `NullPointerException` here,
        // because `equals` is called on it.
        if(sUnit.equals("金币")||sUnit.equals("Gold")){
            return cbUnitList[0];
        }else if(sUnit.equals("钻石")||sUnit.equals("Diamond")){
            return cbUnitList[1];
        }else if(sUnit.equals("钞票")||sUnit.equals("Banknote")){
            return cbUnitList[2];
        }

        // Any unrecognised unit falls back to slot 0, the gold text. For example, "Ruby" returns
        // "Gold" in English or "金币" after a Chinese `init`.
        return cbUnitList[0];
    }



    //语言
    public static String getLanguage(){
        // Locale 系统支持的语言 ISO 639中定义的语言代码。
        String lang = Locale.getDefault().getLanguage();
        // The chosen code is logged through `Tool.log_v` each time this runs, and `init` calls it
        // once per call.
        Tool.log_v("tao","语言:"+lang);
        return  lang;
    }	
}
