package com.torledex.xiaoshuoyueduqi;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int bg=0x7f020000;
        public static final int bg1=0x7f020001;
        public static final int bg2=0x7f020002;
        public static final int bg3=0x7f020003;
        public static final int bg4=0x7f020004;
        public static final int bg5=0x7f020005;
        public static final int bg6=0x7f020006;
        public static final int ic_launcher=0x7f020007;
        public static final int logo=0x7f020008;
    }
    public static final class id {
        public static final int BaoCun=0x7f06000d;
        public static final int DuRu=0x7f060011;
        public static final int GuanLiShuQian=0x7f060017;
        public static final int TiaoZhuan=0x7f06000f;
        public static final int about=0x7f060015;
        public static final int background=0x7f060016;
        public static final int bar1=0x7f060002;
        public static final int beijing=0x7f06000c;
        public static final int delshuqian=0x7f06000b;
        public static final int layout=0x7f060005;
        public static final int list=0x7f060004;
        public static final int myscorllview=0x7f060006;
        public static final int nigh=0x7f06000e;
        public static final int openFIleBtn=0x7f060008;
        public static final int openTxtBtn=0x7f060009;
        public static final int qqKongJian=0x7f060014;
        public static final int search=0x7f060019;
        public static final int search_txt_name=0x7f060001;
        public static final int shuqianname_edit=0x7f06000a;
        public static final int site=0x7f060012;
        public static final int size=0x7f060010;
        public static final int username_edit=0x7f060000;
        public static final int view_content1=0x7f060003;
        public static final int view_contents=0x7f060007;
        public static final int weiBo=0x7f060013;
        public static final int yueDuMoShi=0x7f060018;
    }
    public static final class layout {
        public static final int alertdialog=0x7f030000;
        public static final int alertdialog_txt=0x7f030001;
        public static final int alltxt=0x7f030002;
        public static final int filebrowser=0x7f030003;
        public static final int main=0x7f030004;
        public static final int shuqian_name=0x7f030005;
    }
    public static final class menu {
        public static final int menu=0x7f050000;
        public static final int menu_chuantong=0x7f050001;
        public static final int menu_main=0x7f050002;
        public static final int menu_txt=0x7f050003;
    }
    public static final class string {
        public static final int aboutInfo=0x7f040003;
        public static final int aboutOK=0x7f040004;
        public static final int aboutTitle=0x7f040002;
        public static final int app_name=0x7f040001;
        public static final int baoCunSuccess=0x7f040005;
        public static final int hello=0x7f040000;
    }
}
