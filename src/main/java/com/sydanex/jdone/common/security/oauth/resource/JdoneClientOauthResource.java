/*
 * Client OAuth resource that narrows the inherited additional-info accessor to return the
 * app-specific info type, held in its own field.
 */
package com.sydanex.jdone.common.security.oauth.resource;

import com.sydanex.framework.security.oauth.resource.AbstractClientOauthResource;

public class JdoneClientOauthResource extends AbstractClientOauthResource {
    
    private static final long serialVersionUID = 1L;
    
    
    
    private JdoneClientOauthResourceAdditionalInfo additionalInfo;
    
    /**
     * Covariant return type; returns null until setAdditionalInfo is called.
     */
    @Override
    public JdoneClientOauthResourceAdditionalInfo getAdditionalInfo() {
        return additionalInfo;
    }

    public void setAdditionalInfo(JdoneClientOauthResourceAdditionalInfo additionalInfo) {
        this.additionalInfo = additionalInfo;
    }

}
