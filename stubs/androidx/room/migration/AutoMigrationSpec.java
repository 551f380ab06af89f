// Stand-in for Room's AutoMigrationSpec: marks a class that configures an auto-migration.
package androidx.room.migration;

public interface AutoMigrationSpec {
}
