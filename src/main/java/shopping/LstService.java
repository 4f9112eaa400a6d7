/*
 * Holds one service's id, type, amount and new amount. Every field is boxed, so each reads null
 * until its setter runs.
 */
package shopping;

public class LstService {

    private Integer Id;
    private String ServiceType;
    private Double Amount;
    private Double NewAmount;

    public Integer getId() {
        return Id;
    }

    public void setId(Integer Id) {
        this.Id = Id;
    }

    public String getServiceType() {
        return ServiceType;
    }

    public void setServiceType(String ServiceType) {
        this.ServiceType = ServiceType;
    }
    public Double getAmount() {
        return Amount;
    }

    public void setAmount(Double amount) {
        this.Amount = amount;
    }

    public Double getNewAmount() {
        return NewAmount;
    }

    public void setNewAmount(Double newAmount) {
        this.NewAmount = newAmount;
    }
}
