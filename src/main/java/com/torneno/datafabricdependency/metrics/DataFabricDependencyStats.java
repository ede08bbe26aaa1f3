/*
 * Immutable value holding three dependency metrics: the average and the maximum number of
 * dependent processes per record type, and how many record types at least one mining process uses.
 * Callers get instances from the nested builder, since the constructor is package-private; the
 * builder's setters chain and its build passes the values set so far to that constructor.
 * Equality, hashing and toString all cover the same three fields.
 */
package com.torneno.datafabricdependency.metrics;

import java.util.Objects;

public class DataFabricDependencyStats {

  private final double avgDependentProcessesPerRecordType;
  private final int maxDependentProcessesPerRecordType;
  private final int numberOfRecordTypesUsedInAtLeastOneMiningProcess;

  /**
   * Package-private, so code in other packages must go through builder().
   */
  DataFabricDependencyStats(double avgDependentProcessesPerRecordType,
      int maxDependentProcessesPerRecordType,
      int numberOfRecordTypesUsedInAtLeastOneMiningProcess) {
    this.avgDependentProcessesPerRecordType = avgDependentProcessesPerRecordType;
    this.maxDependentProcessesPerRecordType = maxDependentProcessesPerRecordType;
    this.numberOfRecordTypesUsedInAtLeastOneMiningProcess = numberOfRecordTypesUsedInAtLeastOneMiningProcess;
  }

  public static DataFabricDependencyStatsBuilder builder() {
    return new DataFabricDependencyStatsBuilder();
  }

  public double getAvgDependentProcessesPerRecordType() {
    return avgDependentProcessesPerRecordType;
  }

  public int getMaxDependentProcessesPerRecordType() {
    return maxDependentProcessesPerRecordType;
  }

  public int getNumberOfRecordTypesUsedInAtLeastOneMiningProcess() {
    return numberOfRecordTypesUsedInAtLeastOneMiningProcess;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    DataFabricDependencyStats that = (DataFabricDependencyStats) o;
    // Double.compare rather than == makes NaN equal to NaN and tells 0.0 apart from -0.0, which
    // keeps equals consistent with the hash of the boxed double.
    return Double.compare(that.avgDependentProcessesPerRecordType,
        avgDependentProcessesPerRecordType) == 0
        && maxDependentProcessesPerRecordType == that.maxDependentProcessesPerRecordType
        && numberOfRecordTypesUsedInAtLeastOneMiningProcess == that.numberOfRecordTypesUsedInAtLeastOneMiningProcess;
  }

  @Override
  public int hashCode() {
    // Hashes the same three fields that equals compares, so equal stats give equal hashes.
    return Objects.hash(avgDependentProcessesPerRecordType, maxDependentProcessesPerRecordType,
        numberOfRecordTypesUsedInAtLeastOneMiningProcess);
  }

  @Override
  public String toString() {
    return "DataFabricDependencyStats [avgDependentProcessesPerRecordType="
        + avgDependentProcessesPerRecordType
        + ", maxDependentProcessesPerRecordType="
        + maxDependentProcessesPerRecordType +
        ", numberOfRecordTypesUsedInAtLeastOneMiningProcess="
        + numberOfRecordTypesUsedInAtLeastOneMiningProcess +
        "]";
  }

  /**
   * Fields start at 0.0 and 0, so a metric whose setter is never called comes out as zero in the
   * built stats.
   */
  public static class DataFabricDependencyStatsBuilder {

    private double avgDependentProcessesPerRecordType;
    private int maxDependentProcessesPerRecordType;
    private int numberOfRecordTypesUsedInAtLeastOneMiningProcess;

    public DataFabricDependencyStatsBuilder setAvgDependentProcessesPerRecordType(
        double avgDependentProcessesPerRecordType) {
      this.avgDependentProcessesPerRecordType = avgDependentProcessesPerRecordType;
      return this;
    }

    public DataFabricDependencyStatsBuilder setMaxDependentProcessesPerRecordType(
        int maxDependentProcessesPerRecordType) {
      this.maxDependentProcessesPerRecordType = maxDependentProcessesPerRecordType;
      return this;
    }

    public DataFabricDependencyStatsBuilder setNumberOfRecordTypesUsedInAtLeastOneMiningProcess(
        int numberOfRecordTypesUsedInAtLeastOneMiningProcess) {
      this.numberOfRecordTypesUsedInAtLeastOneMiningProcess = numberOfRecordTypesUsedInAtLeastOneMiningProcess;
      return this;
    }

    /**
     * Each call makes a new instance from the current values, so setter calls made afterwards
     * leave stats already built unchanged and the builder can be reused.
     */
    public DataFabricDependencyStats build() {
      return new DataFabricDependencyStats(avgDependentProcessesPerRecordType, maxDependentProcessesPerRecordType, numberOfRecordTypesUsedInAtLeastOneMiningProcess);
    }
  }

}
