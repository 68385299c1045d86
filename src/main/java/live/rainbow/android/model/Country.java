/*
 * One country entry with an English name, a Chinese name and a numeric code, all kept as strings,
 * using the plain getters and setters that go with them.
 */
package live.rainbow.android.model;

public class Country {

    /**
     * country : Afghanistan
     * country_zh : 阿富汗
     * code : 93
     */

    private String country;
    private String country_zh;
    private String code;

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCountry_zh() {
        return country_zh;
    }

    public void setCountry_zh(String country_zh) {
        this.country_zh = country_zh;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
