/*
 * String constants for contract status values; as a runtime-retained annotation it marks the
 * String status fields, parameters and getters of Contract and ContractStatus.
 */
package de.ixmevex.audiconnector.myaudi.contract;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Status {
    String DRAFT = "draft";
    String IN_PROGRESS = "in_progress";
    String VERIFIED = "verified";
    String VERIFIED_BY_DEALER = "verified_by_dealer";
    String VERIFIED_BY_SELFSERVICE = "verified_by_selfservice";
    String VERIFIED_TERMS_CHANGED = "verified_terms_changed";
    String BLOCKED = "blocked";
    String FAILED = "failed";
    String REVOKED = "revoked";
    String UNVERIFIED = "unverified";
}
