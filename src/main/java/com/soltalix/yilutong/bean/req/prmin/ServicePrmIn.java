/*
 * Service type and name, both set at construction; the public fields stay mutable afterward.
 */
package com.soltalix.yilutong.bean.req.prmin;

public class ServicePrmIn {
    public ServicePrmIn(int serviceType, String serviceName) {
        this.serviceType = serviceType;
        this.serviceName = serviceName;
    }

    public int serviceType;
    public String serviceName;

}
