package app.activity.handler;

public enum GoodsPlatform {
    /**
     * THEME and ZT both carry the code "ZT".
     */
    TAOBAO("DTK"),HDK("HDK"),JD("JD"),SN("SN"),WPH("WPH"),PDD("PDD"),THEME("ZT"),ZT("ZT");
    GoodsPlatform(final String code){
        this.stringCode = code;
        // Kotlin callers' GoodsPlatform.X.name reads this field, not name()
        this.name = name();
    }

    public int numCode;
    public String stringCode;
    public String name;


}
