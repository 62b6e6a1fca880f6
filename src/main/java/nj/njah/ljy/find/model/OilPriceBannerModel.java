package nj.njah.ljy.find.model;

/**
 * One line of the oil price ticker: province, oil type and price per litre.
 */
public class OilPriceBannerModel {

    private String provinces;
    private String oilType;
    private String price;

    public OilPriceBannerModel(String provinces, String oilType, String price) {
        this.provinces = provinces;
        this.oilType = oilType;
        this.price = price;
    }

    public String getProvinces() {
        return provinces;
    }

    public String getOilType() {
        return oilType;
    }

    public String getPrice() {
        return price;
    }
}
