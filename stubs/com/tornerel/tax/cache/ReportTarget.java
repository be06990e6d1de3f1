// Stand-in for the Tornerel SDK's ReportTarget (an ad service, not rebuilt here): what a reported URL answers to.
package com.tornerel.tax.cache;

public interface ReportTarget {
}
